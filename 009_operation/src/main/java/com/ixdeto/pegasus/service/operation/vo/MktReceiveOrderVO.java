/*
 * Extends the group-order bean into a receive-order bean, adding department, approval, WMS stock,
 * reason, quantity, next-owner, scheduled-delivery and source fields, plus the code constants used
 * with them. It keeps its own receiveType and physicalWarehouseCode and overrides the inherited
 * accessors to use them. On these objects the same-named MktGroupOrderVO fields therefore stay
 * untouched. Only fields declared here take part in Java serialization, because the superclass is
 * not Serializable.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MktReceiveOrderVO extends MktGroupOrderVO implements Serializable{

	/**
	 * These are boxed Integer constants, so RECEIVE_ORDER_SOURCE_SCM.equals(value) compares by
	 * value and returns false rather than throwing when the field is null.
	 */
	public static final Integer RECEIVE_ORDER_SOURCE_SCM=0; //收货订单来源scm
	public static final Integer RECEIVE_ORDER_SOURCE_WMS=1;//收货订单来源wms
	public static final String flow_code="RECEIVE_ORDER_CODE";
	public static final String flow_type="RECEIVE_ORDER";
	/**
	 * These are Integer codes for delivery timing; nothing in the class checks that a field holds
	 * one of them.
	 */
	public static final Integer RECEIVE_ORDER_DELIVERY_1=1;//节假日收货
	public static final Integer RECEIVE_ORDER_DELIVERY_2=2;//工作日收货
	public static final Integer RECEIVE_ORDER_DELIVERY_3=3;//周末与节假日无需等待
	public static final Integer RECEIVE_ORDER_OPERATESOURCE_1=1;//补偿
	public static final Integer RECEIVE_ORDER_OPERATESOURCE_2=2;//notsales商品申请单
	public static final Integer RECEIVE_ORDER_OPERATESOURCE_3=3;//预约单
	public static final Integer RECEIVE_ORDER_OPERATESOURCE_4=4;//发货单
	/**
	 * Unlike the constants above this is a String, so it can equal the String receiveOrderOwner
	 * but never an Integer code.
	 */
	public static final String RECEIVE_ORDER_OWNER_WAREHOSE="4";//仓库管理员code
	private static final long serialVersionUID = -1150977605890296176L;
	//收货单类型0、补发，1、退换货，2、其他赔偿
	@Override
	public Short getReceiveType() {
		// Reads this class's field, declared below, not MktGroupOrderVO's, so the superclass field
		// of that name is never set through these accessors.
		return receiveType;
	}
	@Override
	public void setReceiveType(Short receiveType) {
		this.receiveType = receiveType;
	}
	/**
	 * 收货单类型
	 */
	private Short receiveType; //收货单类型（补发，退换货，其他赔偿）
	/**
	 * 收货人部门
	 */
	private Integer receiveDepartment;
	/**
	 * 审签单 0是/1否
	 */
	private Integer approvalDocument;
	/**
	 * 虚拟的wms商品库存
	 */
	private List<WhWmsSkuStockVO> wmsSkuStocks;
	/**
	 * Shadows MktGroupOrderVO's physicalWarehouseCode; the overridden accessors further down read
	 * and write this one.
	 */
	private String physicalWarehouseCode;//wms子仓库code
	/**
	 * 收货单原因
	 */
	private String receiveReason;
	/**
	 * 查询商品信息使用
	 */
	private Map<String,Integer> quantityMap;
	
	/**
	 * This is a String, separate from the Integer receiveDepartment above, and nothing keeps the
	 * two in step.
	 */
	private String receiveOrderDepartment; //收货单所在子公司
	private String receiveOrderOwner; //收货单下一个节点处理人
	private String receiveOrderOwnerName; //收货单下一个节点处理人姓名
	private Integer receiveOrderDelivery; //收货单定时配送
	/**
	 * Values are meant to be compared with the RECEIVE_ORDER_OPERATESOURCE_ constants above, which
	 * run from 1 to 4.
	 */
	private Integer receiveOrderOperateSource;//收货单来源1、补偿，2、notsales商品申请单、3、预约单
	/**
	 * Starts as the String "0", matching the same-named field and default in
	 * MktReceiveOrderFlowParamsVO.
	 */
	private String specialSubmit="0";
	private String subcompanyId1;
	
	
	public Integer getReceiveDepartment() {
		return receiveDepartment;
	}
	public void setReceiveDepartment(Integer receiveDepartment) {
		this.receiveDepartment = receiveDepartment;
	}
	public Integer getApprovalDocument() {
		return approvalDocument;
	}
	public void setApprovalDocument(Integer approvalDocument) {
		this.approvalDocument = approvalDocument;
	}
	public List<WhWmsSkuStockVO> getWmsSkuStocks() {
		return wmsSkuStocks;
	}
	public void setWmsSkuStocks(List<WhWmsSkuStockVO> wmsSkuStocks) {
		this.wmsSkuStocks = wmsSkuStocks;
	}
	public String getReceiveReason() {
		return receiveReason;
	}
	public void setReceiveReason(String receiveReason) {
		this.receiveReason = receiveReason;
	}
	/**
	 * Returns the stored map itself, which stays null until set.
	 */
	public Map<String, Integer> getQuantityMap() {
		return quantityMap;
	}
	public void setQuantityMap(Map<String, Integer> quantityMap) {
		this.quantityMap = quantityMap;
	}
	/**
	 * Because of this override, getPhysicalWarehouseCode returns the shadowing field even when the
	 * caller holds the object as a MktGroupOrderVO.
	 */
	@Override
	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}
	@Override
	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}
	public String getReceiveOrderDepartment() {
		return receiveOrderDepartment;
	}
	public void setReceiveOrderDepartment(String receiveOrderDepartment) {
		this.receiveOrderDepartment = receiveOrderDepartment;
	}
	public String getReceiveOrderOwner() {
		return receiveOrderOwner;
	}
	public void setReceiveOrderOwner(String receiveOrderOwner) {
		this.receiveOrderOwner = receiveOrderOwner;
	}
	public String getReceiveOrderOwnerName() {
		return receiveOrderOwnerName;
	}
	public void setReceiveOrderOwnerName(String receiveOrderOwnerName) {
		this.receiveOrderOwnerName = receiveOrderOwnerName;
	}
	public Integer getReceiveOrderDelivery() {
		return receiveOrderDelivery;
	}
	public void setReceiveOrderDelivery(Integer receiveOrderDelivery) {
		this.receiveOrderDelivery = receiveOrderDelivery;
	}
	public Integer getReceiveOrderOperateSource() {
		return receiveOrderOperateSource;
	}
	public void setReceiveOrderOperateSource(Integer receiveOrderOperateSource) {
		this.receiveOrderOperateSource = receiveOrderOperateSource;
	}
	public String getSpecialSubmit() {
		return specialSubmit;
	}
	public void setSpecialSubmit(String specialSubmit) {
		this.specialSubmit = specialSubmit;
	}
	public String getSubcompanyId1() {
		return subcompanyId1;
	}
	public void setSubcompanyId1(String subcompanyId1) {
		this.subcompanyId1 = subcompanyId1;
	}
	
}
