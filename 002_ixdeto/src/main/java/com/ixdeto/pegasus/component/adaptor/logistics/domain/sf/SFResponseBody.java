/*
 * Maps the Body element of an SF reply; its RouteResponse child goes into routeResponse, which
 * stays null when that element is absent.
 */
package com.ixdeto.pegasus.component.adaptor.logistics.domain.sf;

import javax.xml.bind.annotation.XmlElement;

/**
 * 
 * 顺丰快递接口返回结果(XML格式)
 * 
 */
public class SFResponseBody {
	
	private SFRouteResponse routeResponse;

	@XmlElement(name = "RouteResponse")
	public SFRouteResponse getRouteResponse() {
		return routeResponse;
	}

	public void setRouteResponse(SFRouteResponse routeResponse) {
		this.routeResponse = routeResponse;
	}

	@Override
	public String toString() {
		return "SFResponseBody [routeResponse=" + routeResponse + "]";
	}


}
