package com.ixdeto.pegasus.component.compatible;

/**
 * The kinds of resources that have a code beside their id.
 */
public enum ResourceWithCode {
	MEMBER,
	SKU,
	PRODUCT,
	ORDER,
	CHANNEL,
	WAREHOUSE
}
