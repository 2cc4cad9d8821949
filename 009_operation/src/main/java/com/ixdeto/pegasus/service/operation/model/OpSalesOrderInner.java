/*
 * Data holder for per-order details kept beside a sales order: member and VIP card codes, a
 * process status, florist and designer, carriage amount, activity id and source fields. Its
 * accessors store and return values unchecked.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;

public class OpSalesOrderInner {
    private String beastMemberCode;
    /**
     * Boxed Integer matched by OpSalesOrderInnerExample.andProcessStatusEqualTo. It is null when
     * unset, so unboxing it without a check throws.
     */
    private Integer processStatus;
    /**
     * isHead and useBirthFlower are held as strings rather than Boolean. Callers compare them with
     * equals against the stored text instead of testing true or false.
     */
    private String isHead;
    private String useBirthFlower;
    private String vipCardNo;
    /**
     * Integer, as OpSalesOrderInnerExample's sales order criteria expect. OpSalesOrderIdentity and
     * OpSoPackage hold the same-named id as Long, so values passed between them need conversion.
     */
    private Integer salesOrderId;
    /**
     * BigDecimal keeps the carriage amount exact. Compare amounts with compareTo, since equals
     * also weighs scale, so 5.0 and 5.00 are unequal.
     */
    private BigDecimal realCarriageAmount;
    private Long id;
    private String floristName;
    private Integer designerId;
    private String activityId;
    /**
     * tbsClient, tbsUsource, platform and indicate are free strings, with no checks or fixed
     * values in this class.
     */
    private String tbsClient;
    private String tbsUsource;
    private String platform;
    private String indicate;

    public String getBeastMemberCode() {
        return beastMemberCode;
    }

    public void setBeastMemberCode(String beastMemberCode) {
        this.beastMemberCode = beastMemberCode;
    }

    public Integer getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(Integer processStatus) {
        this.processStatus = processStatus;
    }

    public String getIsHead() {
        return isHead;
    }

    public void setIsHead(String isHead) {
        this.isHead = isHead;
    }

    public String getUseBirthFlower() {
        return useBirthFlower;
    }

    public void setUseBirthFlower(String useBirthFlower) {
        this.useBirthFlower = useBirthFlower;
    }

    public String getVipCardNo() {
        return vipCardNo;
    }

    public void setVipCardNo(String vipCardNo) {
        this.vipCardNo = vipCardNo;
    }

    public Integer getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Integer salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public BigDecimal getRealCarriageAmount() {
        return realCarriageAmount;
    }

    public void setRealCarriageAmount(BigDecimal realCarriageAmount) {
        this.realCarriageAmount = realCarriageAmount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFloristName() {
        return floristName;
    }

    public void setFloristName(String floristName) {
        this.floristName = floristName;
    }

    public Integer getDesignerId() {
        return designerId;
    }

    public void setDesignerId(Integer designerId) {
        this.designerId = designerId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTbsClient() {
        return tbsClient;
    }

    public void setTbsClient(String tbsClient) {
        this.tbsClient = tbsClient;
    }

    public String getTbsUsource() {
        return tbsUsource;
    }

    public void setTbsUsource(String tbsUsource) {
        this.tbsUsource = tbsUsource;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getIndicate() {
        return indicate;
    }

    public void setIndicate(String indicate) {
        this.indicate = indicate;
    }
}
