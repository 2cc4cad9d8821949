/*
 * Read-only contract for a channel that exposes only its code and its display name.
 */
package com.ixdeto.pegasus.service.operation.domain;

public interface ChannelSelector {
	String getCode();
	
	String getName();
}
