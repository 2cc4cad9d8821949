/*
 * Gives each service subclass a logger named after its runtime class.
 */
package com.ixdeto.pegasus.component.favorite.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseService {
	
	protected Logger logger = LoggerFactory.getLogger(getClass());
}
