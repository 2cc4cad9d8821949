/*
 * JAXB-bound holder for an XML document whose root element is response and which carries one
 * nested trade element, read into an AliPayTradeVO.
 */
package com.ixdeto.pegasus.service.operation.pay.vo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * With access type NONE, JAXB ignores getters and setters, so only fields with their own
 * XmlElement annotation are bound.
 */
@XmlAccessorType(XmlAccessType.NONE)  
@XmlRootElement(name = "response")    
public class AliPayResponseVO implements Serializable {

	@XmlElement(name = "trade")    
	private AliPayTradeVO trade;

	public AliPayTradeVO getTrade() {
		return trade;
	}

	public void setTrade(AliPayTradeVO trade) {
		this.trade = trade;
	}
	
	@Override
	public String toString() {
		return new ToStringBuilder(this)
			.append("trade", trade)
			.toString();
	}
	
}
