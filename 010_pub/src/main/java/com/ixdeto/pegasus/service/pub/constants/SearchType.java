/*
 * Four search modes, each carrying an int code, where isOr treats even codes, OR and ORLIKE, as
 * the OR modes.
 */
package com.ixdeto.pegasus.service.pub.constants;

public enum SearchType{
	
	AND(1),
	OR(2),
	ANDLIKE(3),
	ORLIKE(4);
	
	private int  type;
	
	private SearchType(int type){
		this.type = type;
	}
	
	public static boolean isOr(SearchType type){
		return type.type % 2 == 0;
	}
	
}
