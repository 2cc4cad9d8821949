/*
 * Creates a new SmsClient on each call by reflectively instantiating the platform's client class,
 * then gives AbstractSmsClient subclasses their platform.
 */
package com.ixdeto.pegasus.sms.client;

import com.ixdeto.pegasus.sms.model.SmsPlatform;

/**
 * <p>非单例模式</p>
 */
public class SmsClientFactory {

	public SmsClient createSmsClient(SmsPlatform smsPlatform) {
		Class cls = smsPlatform.getClientClass();
		if (cls == null) {
			return null;
		}
		SmsClient client = null;
		try {
			// newInstance needs an accessible no-argument constructor; on failure the stack trace
			// is printed and null is returned to the caller.
			client = (SmsClient)cls.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		if (client == null) {
			return null;
		}
		
		if (client instanceof AbstractSmsClient) {
			((AbstractSmsClient)client).setPlatform(smsPlatform);
		}
		
		return client;
		
	}
	
}
