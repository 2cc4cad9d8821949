/*
 * Maps the XML Body element of a route request for XStream: its only child element, RouteRequest,
 * binds to the routeRequest field, which the accessors and toString expose.
 */
package com.ixdeto.pegasus.service.operation.SFLogisticCommon;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Body节点,Request请求参数部分
 *
 */
@XStreamAlias("Body")
public class SfRequestBody implements Serializable{
	/** 参数信息 */
	@XStreamAlias("RouteRequest")
	private SfRouteRequest routeRequest;

	public SfRouteRequest getRouteRequest() {
		return routeRequest;
	}

	public void setRouteRequest(SfRouteRequest routeRequest) {
		this.routeRequest = routeRequest;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("routeRequest", routeRequest).toString();
	}
}
