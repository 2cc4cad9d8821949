package com.ixdeto.pegasus.service.warehouse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.util.AopTestUtils;

/**
 * The warehouse services start in the operation context, which serves them, with every injected
 * field set.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:pegasus-service-operation/spring.xml")
public class WarehouseContextTest {

    @Autowired
    private ApplicationContext context;

    @Test
    public void everyInjectedFieldOfTheWarehouseBeansIsSet() throws Exception {
        int services = 0;
        for (String name : context.getBeanDefinitionNames()) {
            Object bean = AopTestUtils.getUltimateTargetObject(context.getBean(name));
            if (!bean.getClass().getName().startsWith("com.ixdeto.pegasus.service.warehouse.service.impl.")) {
                continue;
            }
            services++;
            for (Field field : bean.getClass().getDeclaredFields()) {
                if (field.isAnnotationPresent(Autowired.class)) {
                    field.setAccessible(true);
                    assertNotNull(name + "." + field.getName(), field.get(bean));
                }
            }
        }
        assertTrue("warehouse services found: " + services, services > 40);
    }
}
