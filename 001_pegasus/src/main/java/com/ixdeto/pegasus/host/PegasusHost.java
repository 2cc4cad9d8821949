/*
 * Runs in three steps: settings() gathers the configuration, start() brings up the backing
 * services and facades and then one embedded Jetty server, and main waits on that server. The
 * Spring MVC and Jersey servlets share one handler, and only the port comes from the settings.
 */
package com.ixdeto.pegasus.host;

import com.ixdeto.pegasus.component.adaptor.payment.PegasusPaymentServiceFacade;
import com.ixdeto.pegasus.component.coupon.PegasusCouponServiceFacade;
import com.ixdeto.pegasus.component.favorite.PegasusFavoriteServiceFacade;
import com.ixdeto.pegasus.component.member.PegasusMemberServiceFacade;
import com.ixdeto.pegasus.merchandise.conf.MerchandiseRestConfig;
import com.ixdeto.pegasus.service.operation.PegasusChannelServiceFacade;
import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.pub.PegasusPublicServiceFacade;
import com.ixdeto.pegasus.sms.PegasusSmsFacade;
import com.ixdeto.pegasus.sms.SpringUtil;
import com.ixdeto.pegasus.sms.controller.SmsController;
import com.ixdeto.standin.StandInServers;

import java.io.IOException;
import java.util.Properties;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.servlet.ServletContainer;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

/**
 * Does the host's part, as the shop's web applications do: starts the stand-in servers, builds the
 * facades' contexts through getInstance(), and serves SmsController through Spring MVC and the
 * merchandise @Path services through Jersey (under /rest) on the port of the setting host.port
 * until stopped.
 */
public class PegasusHost {

    public static void main(String[] args) throws Exception {
        // join blocks until the server stops, which keeps the main thread and so the process
        // alive.
        start(settings()).join();
    }

    /** pegasus.properties, with system properties of the same name taking precedence. */
    public static Properties settings() throws IOException {
        // loadAllProperties merges every pegasus.properties found on the class path, not only the
        // first.
        Properties settings = PropertiesLoaderUtils.loadAllProperties("pegasus.properties");
        // putAll copies every system property, not only those named in the file, so lookups also
        // see other JVM settings.
        settings.putAll(System.getProperties());
        return settings;
    }

    public static Server start(Properties settings) throws Exception {
        StandInServers.startAll(settings);
        // Each getInstance call is made only for its side effect; the returned facades are
        // dropped.
        PegasusSmsFacade.getInstance();
        PegasusMemberServiceFacade.getInstance();
        PegasusPaymentServiceFacade.getInstance();
        PegasusCouponServiceFacade.getInstance();
        PegasusFavoriteServiceFacade.getInstance();
        PegasusOperationServiceFacade.getInstance();
        PegasusChannelServiceFacade.getInstance();
        PegasusPublicServiceFacade.getInstance();

        AnnotationConfigWebApplicationContext mvc = new AnnotationConfigWebApplicationContext();
        // As a child context, the MVC context can inject beans from SpringUtil's context into the
        // scanned controllers.
        mvc.setParent(SpringUtil.getApplicationContext());
        mvc.register(Mvc.class);
        ServletContextHandler handler = new ServletContextHandler();
        // With both mappings the servlet container picks the longest matching prefix: /rest/items
        // goes to Jersey and /sms/send goes to the DispatcherServlet.
        handler.addServlet(new ServletHolder(new DispatcherServlet(mvc)), "/*");
        // The merchandise @Path services, from the operation context that scans them.
        handler.addServlet(new ServletHolder(new ServletContainer(new MerchandiseRestConfig(
                com.ixdeto.pegasus.service.operation.SpringUtil.getApplicationContext()))), "/rest/*");

        // host.port is trimmed before parsing, so " 8080 " becomes 8080. A missing setting gives
        // null and start ends with a NullPointerException; a non-numeric one ends it with a
        // NumberFormatException.
        Server server = new Server(Integer.parseInt(settings.getProperty("host.port").trim()));
        server.setHandler(handler);
        // start() returns once Jetty is listening; it does not wait for shutdown.
        server.start();
        return server;
    }

    @Configuration
    @EnableWebMvc
    @ComponentScan(basePackageClasses = SmsController.class)
    static class Mvc {
    }
}
