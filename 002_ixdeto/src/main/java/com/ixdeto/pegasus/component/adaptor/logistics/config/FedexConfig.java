package com.ixdeto.pegasus.component.adaptor.logistics.config;

import com.ixdeto.pegasus.component.support.ComponentServiceLoader;
import com.ixdeto.pegasus.component.support.config.PropertyConfigurer;

/**
 * FedEx tracking endpoints in Chinese and English. Loading this class runs the static block, which
 * looks up PropertyConfigurer through ComponentServiceLoader and reads both from the settings
 * fedex.url.cn and fedex.url.en.
 */
public class FedexConfig {
	
	public static final String FEDEX_URL_CN;
	public static final String FEDEX_URL_EN;
	
	static {
		PropertyConfigurer configurer = ComponentServiceLoader.getBean(PropertyConfigurer.class);
		FEDEX_URL_CN = configurer.getProperty("fedex.url.cn");
		FEDEX_URL_EN = configurer.getProperty("fedex.url.en");
	}
	
}
