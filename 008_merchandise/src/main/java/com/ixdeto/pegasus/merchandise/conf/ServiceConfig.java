/*
 * Holds a single mutable boolean flag, throwException, read and written through a plain getter and
 * setter.
 */
package com.ixdeto.pegasus.merchandise.conf;

public class ServiceConfig {
	private boolean throwException;
	public boolean isThrowException() {
		return throwException;
	}
	public void setThrowException(boolean throwException) {
		this.throwException = throwException;
	}
	
}
