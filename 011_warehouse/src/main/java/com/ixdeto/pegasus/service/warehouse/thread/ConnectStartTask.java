/*
 * Implements Callable<Long> with a call method that does no work and returns null.
 */
package com.ixdeto.pegasus.service.warehouse.thread;

import java.util.concurrent.Callable;

public class ConnectStartTask implements  Callable<Long> {

	@Override
	public Long call() throws Exception {
		
		return null;
		
	}

}
