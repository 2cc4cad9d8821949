/*
 * Callback contract with one handleMessage overload per payload shape: text, map, bytes, or a
 * serialized object with or without its channel.
 */
package com.ixdeto.pegasus.service.operation.redis;

import java.io.Serializable;
import java.util.Map;

public interface IMessageDelegate {
	
	void handleMessage(String message);
	
	void handleMessage(Map message);
	
	void handleMessage(byte[] message);
	
	void handleMessage(Serializable message);
	
	void handleMessage(Serializable message, String channel);


}
