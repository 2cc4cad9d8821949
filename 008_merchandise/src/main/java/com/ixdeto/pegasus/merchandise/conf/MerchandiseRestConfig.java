package com.ixdeto.pegasus.merchandise.conf;

import javax.ws.rs.Path;

import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.springframework.context.ApplicationContext;

/**
 * The JAX-RS application of the merchandise @Path services: the beans of the given Spring context
 * that carry @Path (/tag, /sku/receive/standard, /pub/product), served by Jersey with JSON through
 * Jackson. A host mounts it with new ServletContainer(new MerchandiseRestConfig(context)).
 */
public class MerchandiseRestConfig extends ResourceConfig {

	public MerchandiseRestConfig(ApplicationContext context) {
		register(JacksonFeature.class);
		for (Object resource : context.getBeansWithAnnotation(Path.class).values()) {
			register(resource);
		}
	}
}
