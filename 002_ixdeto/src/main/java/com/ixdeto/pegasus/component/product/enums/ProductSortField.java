package com.ixdeto.pegasus.component.product.enums;

import com.ixdeto.support.mark.HasName;

/**
 * The fields a product list can be sorted by, as callers name them.
 */
public enum ProductSortField implements HasName {
	PRICE("price"),
	RELEASE("release");

	private final String name;

	ProductSortField(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
}
