/*
 * Checks that the Spring context behind the facades starts completely. Each field marked
 * @Autowired or @Resource on the utility, operation and channel facades is read by reflection and
 * must be non-null. The test then collects the method behind every scheduled task, from Spring's
 * annotation processor and from a ContextLifecycleScheduledTaskRegistrar bean, and expects two
 * named cron methods among them.
 */
package com.ixdeto.pegasus.service.operation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixdeto.pegasus.util.PegasusUtilFacade;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.config.ContextLifecycleScheduledTaskRegistrar;
import org.springframework.scheduling.config.ScheduledTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;
import org.springframework.scheduling.support.ScheduledMethodRunnable;

/**
 * The start of pegasus-service-operation/spring.xml as a host does it: the utility facade (which
 * starts it here) and both facades, every injected field set, and the member and benefit crons
 * scheduled.
 */
public class OperationStartTest {

    @Test
    public void facadesStartWithEveryFieldSetAndCronsScheduled() throws Exception {
        // This facade is fetched and checked before the other two.
        assertInjected(PegasusUtilFacade.getInstance());
        PegasusOperationServiceFacade operation = PegasusOperationServiceFacade.getInstance();
        PegasusChannelServiceFacade channel = PegasusChannelServiceFacade.getInstance();
        // A second getInstance call must return the very same object.
        assertSame(operation, PegasusOperationServiceFacade.getInstance());
        assertInjected(operation);
        assertInjected(channel);

        Set<String> scheduled = new HashSet<>();
        // This bean name belongs to Spring's ScheduledAnnotationBeanPostProcessor, which holds the
        // tasks created from @Scheduled methods.
        collect((ScheduledTaskHolder) SpringUtil.getBean("org.springframework.context.annotation.internalScheduledAnnotationProcessor"), scheduled);
        // Tasks registered through this registrar bean are collected as well. getBean by class
        // fails if there is no such bean or more than one.
        collect(SpringUtil.getBean(ContextLifecycleScheduledTaskRegistrar.class), scheduled);
        assertTrue(scheduled.toString(), scheduled.contains("OpMemberCron.cronCalMemberLevel"));
        assertTrue(scheduled.toString(), scheduled.contains("OpBenefitCron.remindBenefitExpiration"));
    }

    /**
     * Only fields declared on the runtime class are checked, not those of superclasses.
     * setAccessible is needed to read the private ones.
     */
    private static void assertInjected(Object facade) throws IllegalAccessException {
        for (Field field : facade.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(Autowired.class) || field.isAnnotationPresent(Resource.class)) {
                field.setAccessible(true);
                assertNotNull(facade.getClass().getSimpleName() + "." + field.getName(), field.get(facade));
            }
        }
    }

    private static void collect(ScheduledTaskHolder holder, Set<String> scheduled) {
        for (ScheduledTask task : holder.getScheduledTasks()) {
            // Every task is cast to ScheduledMethodRunnable, so a task of another kind fails the
            // test with a ClassCastException. Entries take the form
            // "OpMemberCron.cronCalMemberLevel".
            ScheduledMethodRunnable runnable = (ScheduledMethodRunnable) task.getTask().getRunnable();
            scheduled.add(runnable.getMethod().getDeclaringClass().getSimpleName() + "." + runnable.getMethod().getName());
        }
    }
}
