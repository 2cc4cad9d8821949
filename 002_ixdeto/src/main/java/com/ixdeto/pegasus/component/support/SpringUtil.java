/*
 * Gives non-Spring code static access to beans from one application context, which is built from
 * classpath spring.xml when the class first loads.
 */
package com.ixdeto.pegasus.component.support;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SpringUtil {

    /**
     * If spring.xml fails to load, class initialization fails.
     */
    private static final ApplicationContext context = new ClassPathXmlApplicationContext("spring.xml");

    public static Object getBean(String beanName) {
        return context != null ? context.getBean(beanName) : null;
    }

    /**
     * Spring throws if no bean, or more than one bean, matches the type.
     */
    public static <T> T getBean(Class<T> type) {
        return context != null ? context.getBean(type) : null;
    }

}
