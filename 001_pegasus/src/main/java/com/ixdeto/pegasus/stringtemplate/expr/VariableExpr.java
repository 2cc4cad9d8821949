/*
 * Subclass of StringTemplateExpr whose render returns null regardless of context.
 */
package com.ixdeto.pegasus.stringtemplate.expr;

import com.ixdeto.pegasus.stringtemplate.RenderContext;

public class VariableExpr extends StringTemplateExpr {

	@Override
	public String render(RenderContext context) {
		return null;
	}
}
