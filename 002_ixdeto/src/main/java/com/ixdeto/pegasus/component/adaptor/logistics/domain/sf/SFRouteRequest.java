/*
 * Route query parameters placed inside SFRequestBody; tracking_type, method_type and
 * tracking_number are written as attributes of the RouteRequest element. JAXB leaves out any
 * attribute whose field is null.
 */
package com.ixdeto.pegasus.component.adaptor.logistics.domain.sf;

import javax.xml.bind.annotation.XmlAttribute;

public class SFRouteRequest {
	
	private String trackingType;	private String methodType;private String trackingNumber;
	@XmlAttribute(name = "tracking_type")	public String getTrackingType() {		return trackingType;	}
	@XmlAttribute(name = "method_type")	public String getMethodType() {		return methodType;	}
	@XmlAttribute(name = "tracking_number")	public String getTrackingNumber() {		return trackingNumber;	}
	public void setTrackingType(String trackingType) {		this.trackingType = trackingType;	}
	public void setMethodType(String methodType) {		this.methodType = methodType;	}
	public void setTrackingNumber(String trackingNumber) {		this.trackingNumber = trackingNumber;	}

}
