/*
 * Redisson pub/sub listener that wraps the given delegate under a name and declares Object as the
 * message type to its parent.
 */
package com.ixdeto.pegasus.service.operation.redis;

import org.redisson.PubSubMessageListener;
import org.redisson.api.listener.MessageListener;

public class KeyExpiresMessageListener<T> extends PubSubMessageListener<Object> {

	public KeyExpiresMessageListener(final MessageListener<Object> messageListener, final String name) {
		super(Object.class, messageListener, name);
	}

}
