package com.ixdeto.pegasus.common.stringtemplate;

import com.ixdeto.pegasus.common.stringtemplate.expr.StringTemplateExpr;
import com.ixdeto.pegasus.common.stringtemplate.expr.VariableExpr;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a template once and renders it with each context. "{name}" is the named value, "{0}" the
 * first argument; a "{" without a closing "}" is plain text.
 */
public class StringTemplateParser {
	
	private StringTemplate stringTemplate;

	public StringTemplateParser(String template) {
		List<StringTemplateExpr> exprs = new ArrayList<>();
		int textStart = 0;
		int open = template.indexOf('{');
		while (open >= 0) {
			int close = template.indexOf('}', open + 1);
			if (close < 0) {
				break;
			}
			exprs.add(text(template.substring(textStart, open)));
			exprs.add(new VariableExpr(template.substring(open + 1, close).trim()));
			textStart = close + 1;
			open = template.indexOf('{', textStart);
		}
		exprs.add(text(template.substring(textStart)));
		this.stringTemplate = new StringTemplate(exprs);
	}

	public String render(RenderContext context) {
		return stringTemplate.render(context);
	}

	private static StringTemplateExpr text(final String text) {
		return new StringTemplateExpr() {
			@Override
			public String render(RenderContext context) {
				return text;
			}
		};
	}

}
