package com.ixdeto.pegasus.common.stringtemplate.expr;

import com.ixdeto.pegasus.common.stringtemplate.RenderContext;

public class VariableExpr extends StringTemplateExpr {

	@Override
	public String render(RenderContext context) {
		return null;
	}

}
