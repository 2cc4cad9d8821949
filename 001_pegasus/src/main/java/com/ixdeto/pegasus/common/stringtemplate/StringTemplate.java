package com.ixdeto.pegasus.common.stringtemplate;

import com.ixdeto.pegasus.common.stringtemplate.expr.StringTemplateExpr;

import java.util.List;

/**
 * A parsed template: its text and variables in order, rendered one after another.
 */
public class StringTemplate extends StringTemplateExpr {

	private final List<StringTemplateExpr> exprs;

	public StringTemplate(List<StringTemplateExpr> exprs) {
		this.exprs = exprs;
	}

	@Override
	public String render(RenderContext context) {
		StringBuilder text = new StringBuilder();
		for (StringTemplateExpr expr : exprs) {
			text.append(expr.render(context));
		}
		return text.toString();
	}

}
