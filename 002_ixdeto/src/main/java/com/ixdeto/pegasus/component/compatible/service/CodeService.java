/*
 * Service contract that looks up the code of a resource of a given kind, by a single id or a list
 * of ids.
 */
package com.ixdeto.pegasus.component.compatible.service;

import com.ixdeto.pegasus.component.compatible.ResourceWithCode;

import java.util.List;

public interface CodeService {

	String getCode(ResourceWithCode resourceWithCode,long id);
	
	List<String> getCodes(ResourceWithCode resourceWithCode,List<Long> ids);
}
