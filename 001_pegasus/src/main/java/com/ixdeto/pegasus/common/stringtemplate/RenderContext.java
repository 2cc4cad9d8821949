/*
 * Holds the positional arguments and named values a template render reads; a null name map is
 * replaced by an empty HashMap, so name lookups never meet a null map.
 */
package com.ixdeto.pegasus.common.stringtemplate;

import java.util.HashMap;
import java.util.Map;

public class RenderContext {
	
	private Object[] args;
	private Map<String,Object> nameValues;
	
	public RenderContext(Object[] args,Map<String,Object> nameValues) {
		this.args = args;
		this.nameValues = nameValues;
		if(this.nameValues == null) {
			this.nameValues = new HashMap<>();
		}
	}
	
	public RenderContext(Object[] args) {
		this(args,new HashMap<>());
	}

	public Object[] getArgs() {
		return args;
	}

	public Map<String,Object> getNameValues() {
		return nameValues;
	}

}
