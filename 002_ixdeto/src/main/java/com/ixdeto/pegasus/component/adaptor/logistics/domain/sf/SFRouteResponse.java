/*
 * Maps an SF RouteResponse element: mailno comes from an attribute, and each repeated Route child
 * becomes one SFRoute in route, kept in document order.
 */
package com.ixdeto.pegasus.component.adaptor.logistics.domain.sf;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class SFRouteResponse {
	
	private String mailno;	private List<SFRoute> route;
	@XmlAttribute(name = "mailno")	public String getMailno() {		return mailno;	}
	@XmlElement(name = "Route")	public List<SFRoute> getRoute() {		return route;	}
	public void setMailno(String mailno) {		this.mailno = mailno;	}
	public void setRoute(List<SFRoute> route) {		this.route = route;	}
	@Override	public String toString() {		return "SFRouteResponse [mailno=" + mailno + ", route=" + route + "]";	}

}
