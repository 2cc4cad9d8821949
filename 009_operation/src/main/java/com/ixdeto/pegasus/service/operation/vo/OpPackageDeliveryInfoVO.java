/*
 * Holds one package's delivery details for display: warehouse and warehouse-group identity, the
 * two addresses, express type, tracking code, receiver, phone and district, all filled through
 * setters. The package status label is the one computed value. It is derived on each call from
 * packageStatus and the status constants on OpSoPackage. Every other getter returns exactly what
 * was set.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpSoPackage;

public class OpPackageDeliveryInfoVO {
	private Long packageId;
	private String wareHouseCode;
	private String wareHouseName;
	private Long warehouseGroupId;
	private Integer commodityStatus;
	private String wareHouseGroupName;
	private String physicalWarehouseAddress; //仓库收货地址
	private String receiveInfoAddress; //发货地址
	private Integer expressType;
	private Integer packageStatus;
	/**
	 * This initializer runs during construction, while packageStatus is still null, so the field
	 * starts as an empty string. The getter below never reads this field; it works the label out
	 * again each time.
	 */
	private String packageStatusName = getPackageStatusName();
	private String expressTypeName;
	private String deliveryCode;
	private String packageRemark;
	private String districtName;
	private String receiver;
	private String receiverPhone;
	private String deliveryInfoAddress;
	
	
	
	public Long getPackageId() {
		return packageId;
	}
	public void setPackageId(Long packageId) {
		this.packageId = packageId;
	}
	public String getWareHouseCode() {
		return wareHouseCode;
	}
	public void setWareHouseCode(String wareHouseCode) {
		this.wareHouseCode = wareHouseCode;
	}
	public String getWareHouseName() {
		return wareHouseName;
	}
	public void setWareHouseName(String wareHouseName) {
		this.wareHouseName = wareHouseName;
	}
	public String getWareHouseGroupName() {
		return wareHouseGroupName;
	}
	
	public Long getWarehouseGroupId() {
		return warehouseGroupId;
	}
	public void setWarehouseGroupId(Long warehouseGroupId) {
		this.warehouseGroupId = warehouseGroupId;
	}
	public Integer getCommodityStatus() {
		return commodityStatus;
	}
	public void setCommodityStatus(Integer commodityStatus) {
		this.commodityStatus = commodityStatus;
	}
	public void setWareHouseGroupName(String wareHouseGroupName) {
		this.wareHouseGroupName = wareHouseGroupName;
	}
	public String getPhysicalWarehouseAddress() {
		return physicalWarehouseAddress;
	}
	public void setPhysicalWarehouseAddress(String physicalWarehouseAddress) {
		this.physicalWarehouseAddress = physicalWarehouseAddress;
	}
	public String getReceiveInfoAddress() {
		return receiveInfoAddress;
	}
	public void setReceiveInfoAddress(String receiveInfoAddress) {
		this.receiveInfoAddress = receiveInfoAddress;
	}
	public Integer getExpressType() {
		return expressType;
	}
	public void setExpressType(Integer expressType) {
		this.expressType = expressType;
	}
	

	public Integer getPackageStatus() {
		return packageStatus;
	}
	public void setPackageStatus(Integer packageStatus) {
		this.packageStatus = packageStatus;
	}
	/**
	 * Compares packageStatus with equals against eight OpSoPackage constants, in the order
	 * written, and returns the fixed Chinese label of the first match. A null status, or any
	 * status matching none of the eight, gives an empty string. If two constants share a value,
	 * the earlier check wins. Changing packageStatus changes the result on the next call without
	 * any other update.
	 */
	public String getPackageStatusName() {
		return packageStatus == null ? "" : packageStatus.equals(OpSoPackage.PACKAGE_STATUS_DEFAULT) ? "初始状态" : packageStatus.equals(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL)
				? "未发货取消" : packageStatus.equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND) ? "制单挂起" : packageStatus.equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)
						? "初始挂起" : packageStatus.equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE) ? "待制单" : packageStatus.equals(OpSoPackage.PACKAGE_STATUS_WAITING_SEND)
								? "待发送" : packageStatus.equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE) ? "待收货"
										: packageStatus.equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE) ? "已收货" : "";
	}
	/**
	 * Only stores into the field. getPackageStatusName ignores the field, so a label passed here
	 * is not what the getter returns; to change the shown label, set packageStatus instead.
	 */
	public void setPackageStatusName(String packageStatusName) {
		this.packageStatusName = packageStatusName;
	}
	public String getExpressTypeName() {
		return expressTypeName;
	}
	public void setExpressTypeName(String expressTypeName) {
		this.expressTypeName = expressTypeName;
	}
	public String getDeliveryCode() {
		return deliveryCode;
	}
	public void setDeliveryCode(String deliveryCode) {
		this.deliveryCode = deliveryCode;
	}
	public String getPackageRemark() {
		return packageRemark;
	}
	public void setPackageRemark(String packageRemark) {
		this.packageRemark = packageRemark;
	}
	public String getDistrictName() {
		return districtName;
	}
	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
	public String getReceiver() {
		return receiver;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public String getReceiverPhone() {
		return receiverPhone;
	}
	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}
	public String getDeliveryInfoAddress() {
		return deliveryInfoAddress;
	}
	public void setDeliveryInfoAddress(String deliveryInfoAddress) {
		this.deliveryInfoAddress = deliveryInfoAddress;
	}
}
