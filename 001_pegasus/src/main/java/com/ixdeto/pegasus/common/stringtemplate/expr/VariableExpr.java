package com.ixdeto.pegasus.common.stringtemplate.expr;

import com.ixdeto.pegasus.common.stringtemplate.RenderContext;

public class VariableExpr extends StringTemplateExpr {

	/** A number is an index into the context's arguments; anything else a named value. */
	private final String name;

	public VariableExpr(String name) {
		this.name = name;
	}

	/**
	 * An unknown name, an index past the arguments or a null value renders as nothing.
	 */
	@Override
	public String render(RenderContext context) {
		Object value;
		if (!name.isEmpty() && name.chars().allMatch(Character::isDigit)) {
			Object[] args = context.getArgs();
			int index = Integer.parseInt(name);
			value = args != null && index < args.length ? args[index] : null;
		} else {
			value = context.getNameValues().get(name);
		}
		return value == null ? "" : String.valueOf(value);
	}

}
