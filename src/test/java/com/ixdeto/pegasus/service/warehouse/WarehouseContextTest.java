/*
 * Starts the operation context through its facade, then walks every bean in it and, for each whose
 * class lies in the warehouse service impl package, reads every @Autowired field by reflection and
 * asserts it is set. Requiring more than 40 such beans makes the test fail when too few warehouse
 * services are loaded, instead of passing with nothing checked.
 */
package com.ixdeto.pegasus.service.warehouse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.SpringUtil;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.util.AopTestUtils;

/**
 * The warehouse services start in the operation context, which serves them, with every injected
 * field set.
 */
public class WarehouseContextTest {

    @Test
    public void everyInjectedFieldOfTheWarehouseBeansIsSet() throws Exception {
        PegasusOperationServiceFacade.getInstance();
        ApplicationContext context = SpringUtil.getApplicationContext();
        int services = 0;
        for (String name : context.getBeanDefinitionNames()) {
            // Proxies do not carry the injected fields, so the innermost target object is
            // inspected.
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
