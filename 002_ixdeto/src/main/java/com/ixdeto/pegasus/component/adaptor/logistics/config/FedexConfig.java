package com.ixdeto.pegasus.component.adaptor.logistics.config;

import com.ixdeto.pegasus.component.support.ComponentServiceLoader;
import com.ixdeto.pegasus.component.support.config.PropertyConfigurer;

/**
 * FedEx tracking endpoints in Chinese and English. Loading this class runs the static block, which
 * looks up PropertyConfigurer through ComponentServiceLoader.
 */
public class FedexConfig {
	
	public static final String FEDEX_URL_CN = "http://cndxp.apac.fedex.com/service/track/";
	public static final String FEDEX_URL_EN = "http://cndxp.apac.fedex.com/service/track.en/";
	
	static {
		PropertyConfigurer configurer = ComponentServiceLoader.getBean(PropertyConfigurer.class);
	}
	
}
