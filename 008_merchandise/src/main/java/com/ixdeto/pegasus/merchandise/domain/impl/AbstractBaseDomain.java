package com.ixdeto.pegasus.merchandise.domain.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the domains that turn the model M of a table into the value object V, with a logger
 * named after the concrete domain.
 */
public abstract class AbstractBaseDomain<V, M> {

	protected final Logger log = LoggerFactory.getLogger(getClass());
}
