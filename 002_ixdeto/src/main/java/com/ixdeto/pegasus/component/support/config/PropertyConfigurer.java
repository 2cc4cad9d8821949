package com.ixdeto.pegasus.component.support.config;

import java.util.Properties;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.util.PropertyPlaceholderHelper;

/**
 * The settings of the component context, readable by key; a system property of the same name
 * overrides the file, and ${...} inside a value is resolved the same way.
 */
public class PropertyConfigurer extends PropertyPlaceholderConfigurer {

    private static final PropertyPlaceholderHelper helper = new PropertyPlaceholderHelper("${", "}");

    private Properties properties = new Properties();

    @Override
    protected void processProperties(ConfigurableListableBeanFactory beanFactory, Properties props) {
        super.processProperties(beanFactory, props);
        this.properties = props;
    }

    public String getProperty(String key) {
        String value = System.getProperty(key, properties.getProperty(key));
        return value == null ? null : helper.replacePlaceholders(value, this::getProperty);
    }

}
