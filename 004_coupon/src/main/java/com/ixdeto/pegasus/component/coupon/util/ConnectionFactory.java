package com.ixdeto.pegasus.component.coupon.util;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Plain JDBC connections to the shop database, for the batch inserts that bypass MyBatis. The
 * jdbc.* settings come from pegasus.properties; a system property of the same name overrides them.
 */
public class ConnectionFactory {

	private static final Properties settings = new Properties();

	static {
		try (InputStream in = ConnectionFactory.class.getClassLoader().getResourceAsStream("pegasus.properties")) {
			if (in != null) {
				settings.load(in);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String setting(String key) {
		return System.getProperty(key, settings.getProperty(key));
	}

	public static Connection getConnection() throws SQLException {
		return DriverManager.getConnection(setting("jdbc.url"), setting("jdbc.username"), setting("jdbc.password"));
	}
}
