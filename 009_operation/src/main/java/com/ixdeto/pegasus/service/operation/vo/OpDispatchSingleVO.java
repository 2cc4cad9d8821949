/*
 * Describes one package on its way to dispatch: a single OpSoPackageVO with its OpSalesOrderVO,
 * plus the delivery, receiver, warehouse, channel and status attributes that OpDispatchGroupVO
 * carries for a whole group. All state goes through plain accessors with no checks or derived
 * values, so callers must fill the fields they need before reading them. Compared with the group
 * form, it adds per-package flags for presale, shortage and large furniture, an auto-make
 * configuration, and a SKU lookup map.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseGroupVO;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OpDispatchSingleVO {

	/**
	 * Holds exactly one package where the group form keeps a list; it stays null until
	 * setSoPackage is called.
	 */
	private OpSoPackageVO soPackage;
		
	/**
	 * Defaults to true and is changed only through setCanJoin; no method here reads it.
	 */
	private boolean canJoin = true;
	
	private String code;
	private String physicalWarehouseCode;
	private Integer crossBorderFlag;
	private String clearanceWay;
	private String channelCode;
	private Integer inOutType;
	private Integer deliveryType;
	private Integer expressType;
	 /**会员号*/
	private String memberCode;
	private Date planedDeliveryDate;
	private Date expectReceiveDate;
	private Date deliveryTime;
	private Date receiveTime;
	private String limitDeliveryTimeDesc;
	private String receiver;
	private String receiverPhone;
	private String postCode;
	private String area;
	private Long districtId;
	private String address;
	private String memo;
	private Integer orderOrigin;
	
	/**
	 * Defaults: autoMerge starts true, and every other boolean flag in this block starts false.
	 */
	private boolean jitPackage = false;
	private boolean customPackage = false;
	private boolean crossBoardPackage = false;
	/**
	 * The field keeps its is prefix, so the accessor pair is isBigFurniture and setBigFurniture.
	 * The setter can assign without this because its parameter name differs from the field.
	 */
	private boolean isBigFurniture = false;
	private boolean autoMerge = true;
	private boolean presales = false;
	private boolean shortage = false;
	private boolean canMake = false;
	
	private String makeWarning;
	private Integer commodityStatus;	//商品状态
	
	private Long operatorId;
	private Long warehouseGroupId;
	private WhWarehouseGroupVO whGroup;
	/**
	 * Starts as an empty map and is returned live, so callers can add SKU quantities in place; the
	 * setter swaps in the whole map.
	 */
	private Map<String, Integer> needOccupySkuQtyMap = new HashMap<String, Integer>();
	/**
	 * Holds a single sales order, where the group form keeps a map of orders keyed by Long.
	 */
	private OpSalesOrderVO salesOrder;
	private MemberVO member;
	/**
	 * Has no access modifier, so other classes in this package can read or write it directly as
	 * well as through its accessors.
	 */
	OpAutoMakeOrderConfigVO makeOrderConfig;
    /**
     * Keyed by String and left null until setSkuMap is called, unlike needOccupySkuQtyMap, which
     * starts empty.
     */
    private Map<String, PcsSkuVO> skuMap;


	public Integer getCrossBorderFlag() {
		return crossBorderFlag;
	}

	public void setCrossBorderFlag(Integer crossBorderFlag) {
		this.crossBorderFlag = crossBorderFlag;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}


	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public Integer getInOutType() {
		return inOutType;
	}

	public void setInOutType(Integer inOutType) {
		this.inOutType = inOutType;
	}

	public Integer getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(Integer deliveryType) {
		this.deliveryType = deliveryType;
	}

	public Integer getExpressType() {
		return expressType;
	}

	public void setExpressType(Integer expressType) {
		this.expressType = expressType;
	}

	/**
	 * Dates are kept by reference, so a Date altered after it is set also changes what this object
	 * reports.
	 */
	public Date getPlanedDeliveryDate() {
		return planedDeliveryDate;
	}

	public void setPlanedDeliveryDate(Date planedDeliveryDate) {
		this.planedDeliveryDate = planedDeliveryDate;
	}

	public Date getExpectReceiveDate() {
		return expectReceiveDate;
	}

	public void setExpectReceiveDate(Date expectReceiveDate) {
		this.expectReceiveDate = expectReceiveDate;
	}

	public Date getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(Date deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public Date getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(Date receiveTime) {
		this.receiveTime = receiveTime;
	}

	public String getLimitDeliveryTimeDesc() {
		return limitDeliveryTimeDesc;
	}

	public void setLimitDeliveryTimeDesc(String limitDeliveryTimeDesc) {
		this.limitDeliveryTimeDesc = limitDeliveryTimeDesc;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getReceiverPhone() {
		return receiverPhone;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Integer getOrderOrigin() {
		return orderOrigin;
	}

	public void setOrderOrigin(Integer orderOrigin) {
		this.orderOrigin = orderOrigin;
	}


	public boolean isCanJoin() {
		return canJoin;
	}

	public void setCanJoin(boolean canJoin) {
		this.canJoin = canJoin;
	}

	public boolean isJitPackage() {
		return jitPackage;
	}

	public void setJitPackage(boolean jitPackage) {
		this.jitPackage = jitPackage;
	}

	public boolean isCustomPackage() {
		return customPackage;
	}

	public void setCustomPackage(boolean customPackage) {
		this.customPackage = customPackage;
	}

	public boolean isCrossBoardPackage() {
		return crossBoardPackage;
	}

	public void setCrossBoardPackage(boolean crossBoardPackage) {
		this.crossBoardPackage = crossBoardPackage;
	}

	public Long getDistrictId() {
		return districtId;
	}

	public void setDistrictId(Long districtId) {
		this.districtId = districtId;
	}

	public boolean isCanMake() {
		return canMake;
	}

	public void setCanMake(boolean canMake) {
		this.canMake = canMake;
	}

	public String getMakeWarning() {
		return makeWarning;
	}

	public void setMakeWarning(String makeWarning) {
		this.makeWarning = makeWarning;
	}

	public Integer getCommodityStatus() {
		return commodityStatus;
	}

	public void setCommodityStatus(Integer commodityStatus) {
		this.commodityStatus = commodityStatus;
	}

	public Long getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}

	public Long getWarehouseGroupId() {
		return warehouseGroupId;
	}

	public void setWarehouseGroupId(Long warehouseGroupId) {
		this.warehouseGroupId = warehouseGroupId;
	}

	public WhWarehouseGroupVO getWhGroup() {
		return whGroup;
	}

	public void setWhGroup(WhWarehouseGroupVO whGroup) {
		this.whGroup = whGroup;
	}

	public boolean isAutoMerge() {
		return autoMerge;
	}

	public void setAutoMerge(boolean autoMerge) {
		this.autoMerge = autoMerge;
	}

	public Map<String, Integer> getNeedOccupySkuQtyMap() {
		return needOccupySkuQtyMap;
	}

	public void setNeedOccupySkuQtyMap(Map<String, Integer> needOccupySkuQtyMap) {
		this.needOccupySkuQtyMap = needOccupySkuQtyMap;
	}

	public MemberVO getMember() {
		return member;
	}

	public void setMember(MemberVO member) {
		this.member = member;
	}

	/**
	 * Returns the stored package object itself, not a copy, so changes made through it are visible
	 * to anything else holding this object.
	 */
	public OpSoPackageVO getSoPackage() {
		return soPackage;
	}

	public void setSoPackage(OpSoPackageVO soPackage) {
		this.soPackage = soPackage;
	}

	public OpSalesOrderVO getSalesOrder() {
		return salesOrder;
	}

	public void setSalesOrder(OpSalesOrderVO salesOrder) {
		this.salesOrder = salesOrder;
	}

	public OpAutoMakeOrderConfigVO getMakeOrderConfig() {
		return makeOrderConfig;
	}

	public void setMakeOrderConfig(OpAutoMakeOrderConfigVO makeOrderConfig) {
		this.makeOrderConfig = makeOrderConfig;
	}

	public boolean isShortage() {
		return shortage;
	}

	public void setShortage(boolean shortage) {
		this.shortage = shortage;
	}


	public boolean isPresales() {
		return presales;
	}

	public boolean isBigFurniture() {
		return isBigFurniture;
	}

	public void setBigFurniture(boolean bigFurniture) {
		isBigFurniture = bigFurniture;
	}



	public void setPresales(boolean presales) {
		this.presales = presales;
	}

	public Map<String, PcsSkuVO> getSkuMap() {
		return skuMap;
	}

	public void setSkuMap(Map<String, PcsSkuVO> skuMap) {
		this.skuMap = skuMap;
	}

	public String getClearanceWay() {
		return clearanceWay;
	}

	public void setClearanceWay(String clearanceWay) {
		this.clearanceWay = clearanceWay;
	}
}
