package com.ixdeto.pegasus.service.operation.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.stereotype.Component;

/**
 * Reads a setting from pegasus.properties by name; a system property of the same name overrides
 * the file and ${...} in a value is replaced by the named setting, as in the contexts.
 */
@Component("operationPropertyConfigurer")
public class PropertyConfigurer {

    private static final Properties PROPERTIES = new Properties();

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)}");

    static {
        try (InputStream in = PropertyConfigurer.class.getClassLoader().getResourceAsStream("pegasus.properties")) {
            if (in != null) {
                PROPERTIES.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("pegasus.properties cannot be read", e);
        }
    }

    public static String getProperty(String key) {
        String value = System.getProperty(key, PROPERTIES.getProperty(key));
        if (value == null) {
            return null;
        }
        Matcher matcher = PLACEHOLDER.matcher(value);
        StringBuffer resolved = new StringBuffer();
        while (matcher.find()) {
            String inner = getProperty(matcher.group(1));
            matcher.appendReplacement(resolved, Matcher.quoteReplacement(inner == null ? matcher.group() : inner));
        }
        matcher.appendTail(resolved);
        return resolved.toString();
    }
}
