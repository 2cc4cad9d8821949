/*
 * Carries one cross-border package's order, channel, warehouse and customs-push data for display,
 * and turns its numeric status codes into Chinese labels. Callers fill the flat fields through the
 * setters. The label getters and getHaiTaoPackagePushDetailVO read those fields at call time, so
 * they reflect whatever was set last. getHaiTaoPackagePushDetailVO gathers the push statuses,
 * receipts, customs numbers and time strings into a new detail object on each call, and uses the
 * gaojet label getter for one of its arguments. In the package and gaojet label getters, a null
 * code or a code with no mapping yields an empty string rather than an error.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.enums.HaiTaoBondedWarehouseStatusEnum;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoCustomsDeclarationTrace;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;

import java.util.Date;
import java.util.List;

public class OpHaiTaoPackageTrackVO
{
	
	private Long packageId;
	
	private Long salesOrderId;
	
	private String  packageCode;
	
	private String channelCode;
	
	private String channelName;
	
	private Integer  crossBorderFlag;
	
	private Integer packageStatus;

    /**
     * Declaration receipt text; besides its own getter, it is passed into the push detail object
     * built by getHaiTaoPackagePushDetailVO.
     */
    private String declarationReceipt;
    
    private String responseMessage;

	private String physicalWarehouseCode;
	private String physicalWarehouseName;
	/**
	 * Customs declaration state code, expected to be 1 to 6; getGaojetOrderStatusName maps it to a
	 * label, and that label, not the code, goes into the push detail object.
	 */
	private Integer gaojetOrderStatus;
	private String pushThirdRecpipt;
	private Integer expressType;
	private String expressTypeName;
	private String deliveryCode;
	/**
	 * createTime is the only Date among the time fields; getCreateTime returns the held instance
	 * itself, so a caller that changes it also changes this object.
	 */
	private Date createTime;

	private OpHaiTaoPackagePushDetailVO haiTaoPackagePushDetailVO;

	private Integer bondedWarehouseStatus;

	private Integer dataCheckStatus;

	/**
	 * The latest trace, push result and push time are kept as ready-made strings; nothing in this
	 * class formats or parses them.
	 */
	private String latestTrace;
	private String latestPushResult;
	private String latestPushTime;
	
	/**
	 * The three push status codes, recpiptType and the two push receipts below are given no labels
	 * here; apart from their getters, they are read only by getHaiTaoPackagePushDetailVO.
	 */
	private Integer pushGaoJetStatus; 
	private Integer pushCustomStatus;
	private Integer pushAliPayStatus;
	private Integer optType;
	private String pushOptType;
	private String pushStatus;
	private Integer recpiptType;
	private String pushAliPayRecpipt;
	private String pushCustomRecpipt;
	
	/**
	 * updateTime and the waybill and clearance time strings are passed to the push detail object
	 * unchanged, so their format is whatever the caller set.
	 */
	private String updateTime;
	
	private String tradeNo;
	
	private String orderSn;
	
	private String logisticsNo;
	
	private String waybillStartTime;
	
	private String waybillEndTime;
	
	private String invtNo;
	
	private String clearStartTime;
	
	private String clearEndTime;
	
	/**
	 * identityNo and identityName are exposed only through their own getters and are not part of
	 * the push detail object.
	 */
	private String identityNo;
	
	private String identityName;

	/**
	 * Customs declaration trace records for the package; the list reference is stored and returned
	 * as given, so it is null if it was never set.
	 */
	private List<OpHaitaoCustomsDeclarationTrace> declarationTraces;


    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public Long getPackageId()
	{
		return packageId;
	}

	public void setPackageId(Long packageId)
	{
		this.packageId = packageId;
	}

	public Long getSalesOrderId()
	{
		return salesOrderId;
	}

	public void setSalesOrderId(Long salesOrderId)
	{
		this.salesOrderId = salesOrderId;
	}

	public String getPackageCode()
	{
		return packageCode;
	}

	public void setPackageCode(String packageCode)
	{
		this.packageCode = packageCode;
	}

	public String getChannelCode()
	{
		return channelCode;
	}

	public void setChannelCode(String channelCode)
	{
		this.channelCode = channelCode;
	}

	public String getChannelName()
	{
		return channelName;
	}

	public void setChannelName(String channelName)
	{
		this.channelName = channelName;
	}

	public Integer getCrossBorderFlag()
	{
		return crossBorderFlag;
	}

	public void setCrossBorderFlag(Integer crossBorderFlag)
	{
		this.crossBorderFlag = crossBorderFlag;
	}

	public Integer getPackageStatus()
	{
		return packageStatus;
	}

	public void setPackageStatus(Integer packageStatus)
	{
		this.packageStatus = packageStatus;
	}
	public String getDeclarationReceipt() {
        return declarationReceipt;
    }

    public void setDeclarationReceipt(String declarationReceipt) {
        this.declarationReceipt = declarationReceipt;
    }

    /**
     * Compares packageStatus with each of the eight OpSoPackage status constants in turn and
     * returns the first matching label. For example, a status equal to PACKAGE_STATUS_WAITING_SEND
     * gives "待发送". A null status gives an empty string, and so does a code matching none of the
     * constants; the null check comes first so equals is never called on a null reference.
     */
    public String getPackageStatusName(){
		return packageStatus==null?"":packageStatus.equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)?"初始状态":
			packageStatus.equals(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL)?"未发货取消":
				packageStatus.equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)?"制单挂起":
					packageStatus.equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)?"初始挂起":
						packageStatus.equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)?"待制单":
							packageStatus.equals(OpSoPackage.PACKAGE_STATUS_WAITING_SEND)?"待发送":
								packageStatus.equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE)?"待收货":
									packageStatus.equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE)?"已收货":"";

	}


	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	public String getPhysicalWarehouseName() {
		return physicalWarehouseName;
	}

	public void setPhysicalWarehouseName(String physicalWarehouseName) {
		this.physicalWarehouseName = physicalWarehouseName;
	}

	public Integer getGaojetOrderStatus() {
		return gaojetOrderStatus;
	}

	public void setGaojetOrderStatus(Integer gaojetOrderStatus) {
		this.gaojetOrderStatus = gaojetOrderStatus;
	}

	/**
	 * Maps the code by value: 1 gives "待申报", 2 "申报中", 3 "申报异常", 4 "海关放行", 5 "海关退单" and 6 "取消申报". A
	 * null code, or any other number such as 0 or 7, gives an empty string. The int literals are
	 * autoboxed to Integer, so equals compares values.
	 */
	public String getGaojetOrderStatusName(){
		return gaojetOrderStatus==null?"":gaojetOrderStatus.equals(1)?"待申报":
				gaojetOrderStatus.equals(2)?"申报中":
						gaojetOrderStatus.equals(3)?"申报异常":
								gaojetOrderStatus.equals(4)?"海关放行":
										gaojetOrderStatus.equals(5)?"海关退单":
                                                gaojetOrderStatus.equals(6)?"取消申报":"";
	}

	public Integer getExpressType() {
		return expressType;
	}

	public void setExpressType(Integer expressType) {
		this.expressType = expressType;
	}

	/**
	 * Unlike the package and gaojet labels, the express type name is stored as set and is not
	 * derived from expressType.
	 */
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

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getPushThirdRecpipt() {
		return pushThirdRecpipt;
	}

	public void setPushThirdRecpipt(String pushThirdRecpipt) {
		this.pushThirdRecpipt = pushThirdRecpipt;
	}

	/**
	 * Builds a fresh detail object on every call from the flat push fields, declarationReceipt,
	 * the gaojet label and the identifier and time strings. The arguments are positional, so their
	 * order must match the OpHaiTaoPackagePushDetailVO constructor, and a change to either side
	 * must keep the two aligned. Because the object is rebuilt each time, setter calls made on
	 * this instance show up in the next result.
	 */
	public OpHaiTaoPackagePushDetailVO getHaiTaoPackagePushDetailVO() {
		return new OpHaiTaoPackagePushDetailVO(this.pushGaoJetStatus,this.pushCustomStatus,
				this.pushAliPayStatus,this.recpiptType,this.pushAliPayRecpipt,
				this.pushCustomRecpipt,this.declarationReceipt,this.getGaojetOrderStatusName(),
				this.updateTime,this.packageCode,this.tradeNo,this.orderSn,this.logisticsNo,this.waybillStartTime,
				this.waybillEndTime,this.invtNo,this.clearStartTime,this.clearEndTime);
	}

	public void setHaiTaoPackagePushDetailVO(OpHaiTaoPackagePushDetailVO haiTaoPackagePushDetailVO) {
		this.haiTaoPackagePushDetailVO = haiTaoPackagePushDetailVO;
	}

	public Integer getBondedWarehouseStatus() {
		return bondedWarehouseStatus;
	}

	public void setBondedWarehouseStatus(Integer bondedWarehouseStatus) {
		this.bondedWarehouseStatus = bondedWarehouseStatus;
	}

	/**
	 * Returns an empty string for a null code before consulting HaiTaoBondedWarehouseStatusEnum.
	 * For a non-null code, the label, including the result for an unknown code, comes entirely
	 * from the enum's getNameByCode.
	 */
	public String getBondedWarehouseStatusName(){
		return this.bondedWarehouseStatus == null ?"":HaiTaoBondedWarehouseStatusEnum.getNameByCode(this.bondedWarehouseStatus);
	}

	public Integer getDataCheckStatus() {
		return dataCheckStatus;
	}

	public void setDataCheckStatus(Integer dataCheckStatus) {
		this.dataCheckStatus = dataCheckStatus;
	}

	public String getLatestTrace() {
		return latestTrace;
	}

	public void setLatestTrace(String latestTrace) {
		this.latestTrace = latestTrace;
	}

	public String getLatestPushResult() {
		return latestPushResult;
	}

	public void setLatestPushResult(String latestPushResult) {
		this.latestPushResult = latestPushResult;
	}

	public String getLatestPushTime() {
		return latestPushTime;
	}

	public void setLatestPushTime(String latestPushTime) {
		this.latestPushTime = latestPushTime;
	}

	public Integer getPushGaoJetStatus() {
		return pushGaoJetStatus;
	}

	public void setPushGaoJetStatus(Integer pushGaoJetStatus) {
		this.pushGaoJetStatus = pushGaoJetStatus;
	}

	public Integer getPushCustomStatus() {
		return pushCustomStatus;
	}

	public void setPushCustomStatus(Integer pushCustomStatus) {
		this.pushCustomStatus = pushCustomStatus;
	}

	public Integer getPushAliPayStatus() {
		return pushAliPayStatus;
	}

	public void setPushAliPayStatus(Integer pushAliPayStatus) {
		this.pushAliPayStatus = pushAliPayStatus;
	}

	public Integer getOptType() {
		return optType;
	}

	public void setOptType(Integer optType) {
		this.optType = optType;
	}

	public String getPushOptType() {
		return pushOptType;
	}

	public void setPushOptType(String pushOptType) {
		this.pushOptType = pushOptType;
	}

	public String getPushStatus() {
		return pushStatus;
	}

	public void setPushStatus(String pushStatus) {
		this.pushStatus = pushStatus;
	}

	public Integer getRecpiptType() {
		return recpiptType;
	}

	public void setRecpiptType(Integer recpiptType) {
		this.recpiptType = recpiptType;
	}

	public String getPushAliPayRecpipt() {
		return pushAliPayRecpipt;
	}

	public void setPushAliPayRecpipt(String pushAliPayRecpipt) {
		this.pushAliPayRecpipt = pushAliPayRecpipt;
	}

	public String getPushCustomRecpipt() {
		return pushCustomRecpipt;
	}

	public void setPushCustomRecpipt(String pushCustomRecpipt) {
		this.pushCustomRecpipt = pushCustomRecpipt;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getLogisticsNo() {
		return logisticsNo;
	}

	public void setLogisticsNo(String logisticsNo) {
		this.logisticsNo = logisticsNo;
	}

	public String getWaybillStartTime() {
		return waybillStartTime;
	}

	public void setWaybillStartTime(String waybillStartTime) {
		this.waybillStartTime = waybillStartTime;
	}

	public String getWaybillEndTime() {
		return waybillEndTime;
	}

	public void setWaybillEndTime(String waybillEndTime) {
		this.waybillEndTime = waybillEndTime;
	}

	public String getInvtNo() {
		return invtNo;
	}

	public void setInvtNo(String invtNo) {
		this.invtNo = invtNo;
	}

	public String getClearStartTime() {
		return clearStartTime;
	}

	public void setClearStartTime(String clearStartTime) {
		this.clearStartTime = clearStartTime;
	}

	public String getClearEndTime() {
		return clearEndTime;
	}

	public void setClearEndTime(String clearEndTime) {
		this.clearEndTime = clearEndTime;
	}

	public String getIdentityNo() {
		return identityNo;
	}

	public void setIdentityNo(String identityNo) {
		this.identityNo = identityNo;
	}

	public String getIdentityName() {
		return identityName;
	}

	public void setIdentityName(String identityName) {
		this.identityName = identityName;
	}

	public List<OpHaitaoCustomsDeclarationTrace> getDeclarationTraces() {
		return declarationTraces;
	}

	public void setDeclarationTraces(List<OpHaitaoCustomsDeclarationTrace> declarationTraces) {
		this.declarationTraces = declarationTraces;
	}
}
