/*
 * Holds the body of a route response for XStream: a child element named RouteResponse binds to
 * routeResponse, which the accessors and toString expose. Unlike the request body, the class
 * carries no XStreamAlias of its own.
 */
package com.ixdeto.pegasus.service.operation.SFLogisticCommon;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Body节点,Request返回参数部分
 *
 */
public class SfResponseBody implements Serializable{
	/** 参数信息 */
	@XStreamAlias("RouteResponse")
	private SfRouteResponse routeResponse;

	public SfRouteResponse getRouteResponse() {
		return routeResponse;
	}

	public void setRouteResponse(SfRouteResponse routeResponse) {
		this.routeResponse = routeResponse;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("routeResponse", routeResponse).toString();
	}
}
