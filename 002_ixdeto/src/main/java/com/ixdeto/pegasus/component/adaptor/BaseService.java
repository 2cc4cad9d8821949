/*
 * Gives every subclass an SLF4J logger named after its concrete runtime class.
 */
package com.ixdeto.pegasus.component.adaptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseService {
	
	protected Logger logger = LoggerFactory.getLogger(getClass());
	
}
