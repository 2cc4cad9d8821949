package com.ixdeto.pegasus.service.pub;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Holds the context of pegasus-public-service/spring.xml, which declares this class as a bean, so
 * that PegasusPublicServiceFacade can take its bean by name.
 */
public class SpringUtil implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static Object getBean(String name) {
		return context.getBean(name);
	}
}
