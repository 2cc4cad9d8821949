package com.ixdeto.pegasus.sms;

import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Holds the context of pegasus-sms/spring.xml, which declares this class as a bean, so that
 * PegasusSmsFacade can take its beans by name and by type.
 */
public class SpringUtil implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static ApplicationContext getApplicationContext() {
		return context;
	}

	public static Object getBean(String name) {
		return context.getBean(name);
	}

	/**
	 * Every bean of the type, by bean name.
	 */
	public static <T> Map<String, T> getBean(Class<T> type) {
		return context.getBeansOfType(type);
	}
}
