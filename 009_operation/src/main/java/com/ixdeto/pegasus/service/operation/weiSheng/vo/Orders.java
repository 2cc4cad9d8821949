/*
 * Bundles an order with its shipper and consignee into one message body. The no-argument
 * constructor leaves all three null, so they must be filled through the setters before use, while
 * the three-argument constructor sets them together.
 */
package com.ixdeto.pegasus.service.operation.weiSheng.vo;

/**
 * 物流订单相关基本信息
 */
public class Orders {
	private Order Order;    //订单信息  实体
	private Shipper Shipper; //发货人信息 
	private Consignee Consignee;//收货人信息
	
	public Orders(){}

	public Orders(Order order, Shipper shipper, Consignee consignee) {
		super();
		Order = order;
		Shipper = shipper;
		Consignee = consignee;
	}

	public Order getOrder() {
		return Order;
	}

	public void setOrder(Order order) {
		Order = order;
	}

	public Shipper getShipper() {
		return Shipper;
	}

	public void setShipper(Shipper shipper) {
		Shipper = shipper;
	}

	public Consignee getConsignee() {
		return Consignee;
	}

	public void setConsignee(Consignee consignee) {
		Consignee = consignee;
	}

}
