package com.ixdeto.pegasus.merchandise.conf;

import java.io.IOException;
import java.util.Properties;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.stereotype.Component;

/**
 * The settings of the merchandise domains: pegasus.properties, where a system property of the
 * same name wins.
 */
@Component
public class PropertyConfigurer {

	private final Properties properties;

	public PropertyConfigurer() throws IOException {
		this.properties = PropertiesLoaderUtils.loadProperties(new ClassPathResource("pegasus.properties"));
	}

	public String getProperty(String key, String defaultValue) {
		return System.getProperty(key, properties.getProperty(key, defaultValue));
	}
}
