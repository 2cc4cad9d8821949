/*
 * Reads SMS settings by key from a resource bundle that is loaded once, when the class
 * initializes.
 */
package com.ixdeto.pegasus.integration.sms;

import java.util.ResourceBundle;

public class SmsProperties {

	public static ResourceBundle config = ResourceBundle
			.getBundle("pegasus-integration/config/sms");

	public static String getConfig(String key) {
		return config.getString(key);
	}
}
