/*
 * One piece of a parsed template, rendered to text against a render context.
 */
package com.ixdeto.pegasus.common.stringtemplate.expr;

import com.ixdeto.pegasus.common.stringtemplate.RenderContext;

public abstract class StringTemplateExpr {
	
	public abstract String render(RenderContext context);

}
