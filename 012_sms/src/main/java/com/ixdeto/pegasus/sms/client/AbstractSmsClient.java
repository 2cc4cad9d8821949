/*
 * Base for SMS clients that stores the SmsPlatform handed in by SmsClientFactory and returns it
 * from getPlatform.
 */
package com.ixdeto.pegasus.sms.client;

import com.ixdeto.pegasus.sms.model.SmsPlatform;

public abstract class AbstractSmsClient implements ChuanglanSmsClient {

	protected SmsPlatform platform;

	public void setPlatform(SmsPlatform platform) {
		this.platform = platform;
	}
	
	@Override
	public SmsPlatform getPlatform() {
		return this.platform;
	}
	
}
