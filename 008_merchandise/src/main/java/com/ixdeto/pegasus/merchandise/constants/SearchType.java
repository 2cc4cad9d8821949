package com.ixdeto.pegasus.merchandise.constants;

/**
 * How the index clients join the fields of a search: all must match (AND) or any may (OR), each
 * either exactly or as a phrase prefix (LIKE).
 */
public enum SearchType {
	AND, OR, ANDLIKE, ORLIKE;

	public static boolean isOr(SearchType type) {
		return type == OR || type == ORLIKE;
	}
}
