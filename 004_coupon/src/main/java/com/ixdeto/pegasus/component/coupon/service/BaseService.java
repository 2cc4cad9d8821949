/*
 * Base class giving each service a logger named after its subclass.
 */
package com.ixdeto.pegasus.component.coupon.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseService {
    protected Logger logger = LoggerFactory.getLogger(getClass());
}
