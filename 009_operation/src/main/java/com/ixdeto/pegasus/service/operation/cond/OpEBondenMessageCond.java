/*
 * Carries a large set of independent values between callers through plain getters and setters,
 * with no logic, validation or defaults beyond Java's nulls. Most keys appear twice, as a single
 * value and a list of the same type, for example notiId and notiIds, shopId and shopIds, or invtNo
 * and invtNos. Times come as start and end pairs of java.util.Date. Because nothing links the
 * fields, a caller can set any combination, including both members of a pair or a start without an
 * end. Reading code must decide which combination applies.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.Date;
import java.util.List;

public class OpEBondenMessageCond {
    private String merchOrderSn;
    /**
     * messageType has no list form, so an instance can hold only one message type at a time.
     */
    private Integer messageType;
    /**
     * orderBy is a String stored exactly as given; the class does no checking of its content.
     */
    private String orderBy;
    /**
     * merchOrderSnList and logisticsNos are the list forms of merchOrderSn and logisticsNo. Unlike
     * the other pairs, their single-value fields are declared apart from them in the field list.
     */
    private List<String> merchOrderSnList;
    private List<String> logisticsNos;
    private Long id;
    private List<Long> ids;
    private Long notiId;
    private List<Long> notiIds;
    private String orderSn;
    private List<String> orderSnList;
    private Long merchId;
    private List<Long> merchIds;
    private Long shopId;
    private List<Long> shopIds;
    private String thirdPartyMerchCode;
    private List<String> thirdPartyMerchCodes;
    /**
     * Each start and end bound is independent: notiTime, cerateTime, processTime, waybill and
     * clear. One bound may be set without the other, and nothing here keeps a start from being
     * after its end.
     */
    private Date notiTimeStart;
    private Date notiTimeEnd;
    private Date cerateTimeStart;
    private Date cerateTimeEnd;
    private Integer notiType;
    private List<Integer> notiTypes;
    private Integer notiStatus;
    private List<Integer> notiStatusList;
    private Integer cusStatus;
    private List<Integer> cusStatusList;
    /**
     * unusual and operatStatus are single Integers with no list form, and either may be null.
     */
    private Integer unusual;
    private Integer operatStatus;
    private Date processTimeStart;
    private Date processTimeEnd;
    private String logisticsNo;
    private Date waybillStartTime;
    private Date waybillEndTime;
    private String invtNo;
    private List<String> invtNos;
    private Date clearStartTime;
    private Date clearEndTime;

    public String getMerchOrderSn() {
        return merchOrderSn;
    }

    public void setMerchOrderSn(String merchOrderSn) {
        this.merchOrderSn = merchOrderSn;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public List<String> getMerchOrderSnList() {
        return merchOrderSnList;
    }

    /**
     * The list is kept by reference rather than copied, so adding to or clearing the caller's list
     * afterwards changes what getMerchOrderSnList returns.
     */
    public void setMerchOrderSnList(List<String> merchOrderSnList) {
        this.merchOrderSnList = merchOrderSnList;
    }

    public List<String> getLogisticsNos() {
        return logisticsNos;
    }

    public void setLogisticsNos(List<String> logisticsNos) {
        this.logisticsNos = logisticsNos;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public Long getNotiId() {
        return notiId;
    }

    public void setNotiId(Long notiId) {
        this.notiId = notiId;
    }

    public List<Long> getNotiIds() {
        return notiIds;
    }

    public void setNotiIds(List<Long> notiIds) {
        this.notiIds = notiIds;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public List<String> getOrderSnList() {
        return orderSnList;
    }

    public void setOrderSnList(List<String> orderSnList) {
        this.orderSnList = orderSnList;
    }

    public Long getMerchId() {
        return merchId;
    }

    public void setMerchId(Long merchId) {
        this.merchId = merchId;
    }

    public List<Long> getMerchIds() {
        return merchIds;
    }

    public void setMerchIds(List<Long> merchIds) {
        this.merchIds = merchIds;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public List<Long> getShopIds() {
        return shopIds;
    }

    public void setShopIds(List<Long> shopIds) {
        this.shopIds = shopIds;
    }

    public String getThirdPartyMerchCode() {
        return thirdPartyMerchCode;
    }

    public void setThirdPartyMerchCode(String thirdPartyMerchCode) {
        this.thirdPartyMerchCode = thirdPartyMerchCode;
    }

    public List<String> getThirdPartyMerchCodes() {
        return thirdPartyMerchCodes;
    }

    public void setThirdPartyMerchCodes(List<String> thirdPartyMerchCodes) {
        this.thirdPartyMerchCodes = thirdPartyMerchCodes;
    }

    public Date getNotiTimeStart() {
        return notiTimeStart;
    }

    /**
     * Date is mutable, and the setter keeps the caller's object. Calling setTime on that Date
     * later therefore changes the bound this instance reports.
     */
    public void setNotiTimeStart(Date notiTimeStart) {
        this.notiTimeStart = notiTimeStart;
    }

    public Date getNotiTimeEnd() {
        return notiTimeEnd;
    }

    public void setNotiTimeEnd(Date notiTimeEnd) {
        this.notiTimeEnd = notiTimeEnd;
    }

    public Date getCerateTimeStart() {
        return cerateTimeStart;
    }

    public void setCerateTimeStart(Date cerateTimeStart) {
        this.cerateTimeStart = cerateTimeStart;
    }

    public Date getCerateTimeEnd() {
        return cerateTimeEnd;
    }

    public void setCerateTimeEnd(Date cerateTimeEnd) {
        this.cerateTimeEnd = cerateTimeEnd;
    }

    public Integer getNotiType() {
        return notiType;
    }

    public void setNotiType(Integer notiType) {
        this.notiType = notiType;
    }

    public List<Integer> getNotiTypes() {
        return notiTypes;
    }

    public void setNotiTypes(List<Integer> notiTypes) {
        this.notiTypes = notiTypes;
    }

    public Integer getNotiStatus() {
        return notiStatus;
    }

    public void setNotiStatus(Integer notiStatus) {
        this.notiStatus = notiStatus;
    }

    public List<Integer> getNotiStatusList() {
        return notiStatusList;
    }

    public void setNotiStatusList(List<Integer> notiStatusList) {
        this.notiStatusList = notiStatusList;
    }

    public Integer getCusStatus() {
        return cusStatus;
    }

    public void setCusStatus(Integer cusStatus) {
        this.cusStatus = cusStatus;
    }

    /**
     * cusStatusList is an Integer list, matching the Integer type of cusStatus, in the same way as
     * notiStatusList and notiTypes.
     */
    public List<Integer> getCusStatusList() {
        return cusStatusList;
    }

    public void setCusStatusList(List<Integer> cusStatusList) {
        this.cusStatusList = cusStatusList;
    }

    public Integer getUnusual() {
        return unusual;
    }

    public void setUnusual(Integer unusual) {
        this.unusual = unusual;
    }

    public Integer getOperatStatus() {
        return operatStatus;
    }

    public void setOperatStatus(Integer operatStatus) {
        this.operatStatus = operatStatus;
    }

    public Date getProcessTimeStart() {
        return processTimeStart;
    }

    public void setProcessTimeStart(Date processTimeStart) {
        this.processTimeStart = processTimeStart;
    }

    public Date getProcessTimeEnd() {
        return processTimeEnd;
    }

    public void setProcessTimeEnd(Date processTimeEnd) {
        this.processTimeEnd = processTimeEnd;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    /**
     * The waybill and clear bounds put StartTime and EndTime at the end of their names, so their
     * accessors are getWaybillStartTime and getClearEndTime rather than following the TimeStart
     * pattern of the other ranges.
     */
    public Date getWaybillStartTime() {
        return waybillStartTime;
    }

    public void setWaybillStartTime(Date waybillStartTime) {
        this.waybillStartTime = waybillStartTime;
    }

    public Date getWaybillEndTime() {
        return waybillEndTime;
    }

    public void setWaybillEndTime(Date waybillEndTime) {
        this.waybillEndTime = waybillEndTime;
    }

    public String getInvtNo() {
        return invtNo;
    }

    public void setInvtNo(String invtNo) {
        this.invtNo = invtNo;
    }

    public List<String> getInvtNos() {
        return invtNos;
    }

    public void setInvtNos(List<String> invtNos) {
        this.invtNos = invtNos;
    }

    public Date getClearStartTime() {
        return clearStartTime;
    }

    public void setClearStartTime(Date clearStartTime) {
        this.clearStartTime = clearStartTime;
    }

    public Date getClearEndTime() {
        return clearEndTime;
    }

    public void setClearEndTime(Date clearEndTime) {
        this.clearEndTime = clearEndTime;
    }
}
