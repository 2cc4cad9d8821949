package com.ixdeto.pegasus.component.support;

import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

/**
 * Hands out the beans of the component context (spring.xml, built by SpringUtil). The context
 * registers this class as a bean, so beans that look others up while the context is still being
 * built (field initialisers) get them from the factory at hand.
 */
public class ComponentServiceLoader implements BeanFactoryPostProcessor {

    private static ListableBeanFactory beanFactory;

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory factory) {
        beanFactory = factory;
    }

    public static <T> T getBean(Class<T> type) {
        if (beanFactory == null) {
            return SpringUtil.getBean(type);
        }
        return beanFactory.getBean(type);
    }

}
