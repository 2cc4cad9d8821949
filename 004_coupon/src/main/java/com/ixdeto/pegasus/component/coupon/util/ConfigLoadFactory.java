/*
 * Loads one setting from the classpath resource coupon/config.properties once, at class
 * initialization, and hands it out through a static getter.
 */
package com.ixdeto.pegasus.component.coupon.util;

import java.io.InputStream;
import java.util.Properties;

public class ConfigLoadFactory {
	
	private static String ezrServiceUrl;
	
	static {
		Properties prop = new Properties();
		try (InputStream in = ConnectionFactory.class.getClassLoader().getResourceAsStream("coupon/config.properties")) {
			prop.load(in);
			ezrServiceUrl = prop.getProperty("constants.ezr.outsite");
		} catch (Exception e) {
			// Load failures are only printed, so getEzrServiceUrl then returns null.
			e.printStackTrace();
		}
	}

	public static String getEzrServiceUrl() throws Exception{
		return ezrServiceUrl;
	}
}
