package com.ixdeto.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The settings file pegasus.properties as static code outside Spring reads it (stand-ins of
 * outside utilities); a system property of the same name wins, and ${key} is replaced.
 */
public final class Settings {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)}");
    private static Properties file;

    private Settings() {
    }

    static synchronized Properties file() {
        if (file == null) {
            Properties p = new Properties();
            try (InputStream in = Settings.class.getResourceAsStream("/pegasus.properties")) {
                if (in != null) {
                    p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            file = p;
        }
        return file;
    }

    public static String get(String key) {
        String value = get(key, null);
        if (value == null) {
            throw new IllegalStateException("setting " + key + " is missing from pegasus.properties");
        }
        return value;
    }

    /** The setting, or the default when it is not set. */
    public static String get(String key, String defaultValue) {
        String value = System.getProperty(key, file().getProperty(key));
        if (value == null) {
            return defaultValue;
        }
        Matcher m = PLACEHOLDER.matcher(value);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(get(m.group(1))));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
