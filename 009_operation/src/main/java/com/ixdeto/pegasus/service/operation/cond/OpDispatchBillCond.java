/*
 * Holds dispatch-bill filter values and loading switches. The four fetch flags are primitive
 * booleans that default to false, while all other fields are boxed or reference types that stay
 * null until set. Time ranges come as Start/End pairs of Strings that this class never parses or
 * compares, and single-value and list forms such as id/ids and expressNo/expressNos are stored
 * independently. Getters and setters pass values through unchanged and do no checks.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.List;

public class OpDispatchBillCond {
    /**
     * Boxed Integers, so leaving currpage or pagenum unset gives null rather than zero.
     */
    private Integer currpage;
    private Integer pagenum;
    /**
     * Primitive boolean, so a new instance starts with all four fetch flags false and they can
     * never be null.
     */
    private boolean fetchPackRef;
    private boolean fetchInnerPackCard;
    private boolean fetchPackSku;
    private boolean fetchPackCard;
    private String code;
    /**
     * Single id beside the ids list; setting one leaves the other unchanged.
     */
    private Long id;
    /**
     * Caller's list is stored by reference; null and empty are different states.
     */
    private List<Long> ids;
    private String channelCode;
    /**
     * Integer codes from here through expressType with no range checks.
     */
    private Integer inOutType;
    private Integer deliveryType;
    private Integer expressType;
    private String expressNo;
    /**
     * List form of expressNo, held apart from the single value.
     */
    private List<String> expressNos;
    private String physicalWarehouseCode;
    /**
     * Boxed Integer, so an unset status is null and not zero.
     */
    private Integer status;
    /**
     * Every time bound from here through makeOrderTimeEnd is a String, so values keep whatever
     * text format the caller used and are never parsed or checked for start-before-end here.
     */
    private String planedDeliveryDateStart;
    private String planedDeliveryDateEnd;
    private String expectReceiveDateStart;
    private String expectReceiveDateEnd;
    private String deliveryTimeStart;
    private String deliveryTimeEnd;
    private String receiveTimeStart;
    private String receiveTimeEnd;
    private String createTimeStart;
    private String createTimeEnd;
    private String makeOrderTimeStart;
    private String makeOrderTimeEnd;
    /**
     * Boxed Long user ids, null when unset.
     */
    private Long createUserId;
    private Long makeOrderUser;
    /**
     * Integer code with no range check.
     */
    private Integer orderOrigin;
    private String memberCode;
    /**
     * Stored as given; the class attaches no meaning to it.
     */
    private String ext5;
    private String receiver;
    /**
     * Plain String stored as given, with no trimming.
     */
    private String packageCode;

    public Integer getCurrpage() {
        return currpage;
    }

    public void setCurrpage(Integer currpage) {
        this.currpage = currpage;
    }

    public Integer getPagenum() {
        return pagenum;
    }

    public void setPagenum(Integer pagenum) {
        this.pagenum = pagenum;
    }

    public boolean isFetchPackRef() {
        return fetchPackRef;
    }

    /**
     * Setters for the fetch flags take primitive booleans, so callers cannot pass null to them.
     */
    public void setFetchPackRef(boolean fetchPackRef) {
        this.fetchPackRef = fetchPackRef;
    }

    public boolean isFetchInnerPackCard() {
        return fetchInnerPackCard;
    }

    public void setFetchInnerPackCard(boolean fetchInnerPackCard) {
        this.fetchInnerPackCard = fetchInnerPackCard;
    }

    public boolean isFetchPackSku() {
        return fetchPackSku;
    }

    public void setFetchPackSku(boolean fetchPackSku) {
        this.fetchPackSku = fetchPackSku;
    }

    public boolean isFetchPackCard() {
        return fetchPackCard;
    }

    public void setFetchPackCard(boolean fetchPackCard) {
        this.fetchPackCard = fetchPackCard;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
        // Assigns the reference without copying, so later edits to the passed list appear here.
        this.ids = ids;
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

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public List<String> getExpressNos() {
        return expressNos;
    }

    public void setExpressNos(List<String> expressNos) {
        // Same by-reference storage as ids; null clears the list form.
        this.expressNos = expressNos;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getPlanedDeliveryDateStart() {
        return planedDeliveryDateStart;
    }

    public void setPlanedDeliveryDateStart(String planedDeliveryDateStart) {
        // Any string, including one that is not a date, is accepted unchanged.
        this.planedDeliveryDateStart = planedDeliveryDateStart;
    }

    public String getPlanedDeliveryDateEnd() {
        return planedDeliveryDateEnd;
    }

    public void setPlanedDeliveryDateEnd(String planedDeliveryDateEnd) {
        this.planedDeliveryDateEnd = planedDeliveryDateEnd;
    }

    public String getExpectReceiveDateStart() {
        return expectReceiveDateStart;
    }

    public void setExpectReceiveDateStart(String expectReceiveDateStart) {
        this.expectReceiveDateStart = expectReceiveDateStart;
    }

    public String getExpectReceiveDateEnd() {
        return expectReceiveDateEnd;
    }

    public void setExpectReceiveDateEnd(String expectReceiveDateEnd) {
        this.expectReceiveDateEnd = expectReceiveDateEnd;
    }

    public String getDeliveryTimeStart() {
        return deliveryTimeStart;
    }

    public void setDeliveryTimeStart(String deliveryTimeStart) {
        this.deliveryTimeStart = deliveryTimeStart;
    }

    public String getDeliveryTimeEnd() {
        return deliveryTimeEnd;
    }

    public void setDeliveryTimeEnd(String deliveryTimeEnd) {
        this.deliveryTimeEnd = deliveryTimeEnd;
    }

    public String getReceiveTimeStart() {
        return receiveTimeStart;
    }

    public void setReceiveTimeStart(String receiveTimeStart) {
        this.receiveTimeStart = receiveTimeStart;
    }

    public String getReceiveTimeEnd() {
        return receiveTimeEnd;
    }

    public void setReceiveTimeEnd(String receiveTimeEnd) {
        this.receiveTimeEnd = receiveTimeEnd;
    }

    public String getCreateTimeStart() {
        return createTimeStart;
    }

    public void setCreateTimeStart(String createTimeStart) {
        // Stored as given, with no check against createTimeEnd.
        this.createTimeStart = createTimeStart;
    }

    public String getCreateTimeEnd() {
        return createTimeEnd;
    }

    public void setCreateTimeEnd(String createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }

    public String getMakeOrderTimeStart() {
        return makeOrderTimeStart;
    }

    public void setMakeOrderTimeStart(String makeOrderTimeStart) {
        this.makeOrderTimeStart = makeOrderTimeStart;
    }

    public String getMakeOrderTimeEnd() {
        return makeOrderTimeEnd;
    }

    public void setMakeOrderTimeEnd(String makeOrderTimeEnd) {
        this.makeOrderTimeEnd = makeOrderTimeEnd;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public Long getMakeOrderUser() {
        return makeOrderUser;
    }

    public void setMakeOrderUser(Long makeOrderUser) {
        this.makeOrderUser = makeOrderUser;
    }

    public Integer getOrderOrigin() {
        return orderOrigin;
    }

    public void setOrderOrigin(Integer orderOrigin) {
        // Accepts any Integer, including null.
        this.orderOrigin = orderOrigin;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getExt5() {
        return ext5;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }
}
