/*
 * Request body wrapper holding one SFRouteRequest, which JAXB writes as a RouteRequest element
 * through the annotated getter.
 */
package com.ixdeto.pegasus.component.adaptor.logistics.domain.sf;

import javax.xml.bind.annotation.XmlElement;

public class SFRequestBody {
	
	private SFRouteRequest routeRequest;

	@XmlElement(name = "RouteRequest")
	public SFRouteRequest getRouteRequest() {
		return routeRequest;
	}

	public void setRouteRequest(SFRouteRequest routeRequest) {
		this.routeRequest = routeRequest;
	}

}
