/*
 * Base for template expressions, each turning a RenderContext into rendered String.
 */
package com.ixdeto.pegasus.stringtemplate.expr;

import com.ixdeto.pegasus.stringtemplate.RenderContext;

public abstract class StringTemplateExpr {
	public abstract String render(RenderContext context);
}
