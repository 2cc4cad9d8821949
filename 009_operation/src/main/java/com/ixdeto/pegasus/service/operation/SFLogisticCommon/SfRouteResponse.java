/*
 * Binds the XML RouteResponse element for XStream: a mailno child maps to mailno, and each
 * repeated Route child becomes one SfRoute entry in the route list, with no wrapping list element.
 */
package com.ixdeto.pegasus.service.operation.SFLogisticCommon;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

@XStreamAlias("RouteResponse")
public class SfRouteResponse {
	/** 路由标识*/
	@XStreamAlias("mailno")
	private String mailno;

	/** 路由集合*/
	@XStreamImplicit(itemFieldName="Route")
	private List<SfRoute> route;

	public String getMailno() {
		return mailno;
	}

	public void setMailno(String mailno) {
		this.mailno = mailno;
	}

	public List<SfRoute> getRoute() {
		return route;
	}

	/**
	 * Stores the given list as is, and getRoute returns that same reference, so the caller and
	 * this object share one list.
	 */
	public void setRoute(List<SfRoute> route) {
		this.route = route;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("mailno", mailno).append("route", route).toString();
	}
}
