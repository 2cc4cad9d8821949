/*
 * Declares one lookup returning a Date for a Long tid.
 */
package com.ixdeto.pegasus.service.operation.service;

import java.util.Date;

public interface OpThirdpartyOrderService {

	public Date getTmallOrderPayTimeByTid(Long tid);
	
}
