/*
 * Holds one message record. It has notice fields (id, type, status, time, info), merchant and
 * order numbers, a logistics number, cusStatus, an unusual flag with its reason, processing state
 * and time, a message type, and waybill and clearance time windows. toViaPrimaryKeyString joins
 * the merchant order number, notice type, notice status and notice time into one key string. Every
 * other member is a plain accessor.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpEBondenMessage {
    /**
     * unusual is an Integer flag and unusualReason is its text. The class does not keep them in
     * step, so either can be set without the other.
     */
    private String unusualReason;
    private Date processTime;
    private Long id;
    private String logisticsNo;
    private Integer cusStatus;
    private Date notiTime;
    private String notiInfo;
    private Integer unusual;
    private String merchOrderSn;
    private Integer messageType;
    private Integer operatStatus;
    private String notiType;
    private Integer notiStatus;
    /**
     * The property name passed with cerate_time in OpEBondenMessageExample is cerateTime, spelled
     * the same way as this field.
     */
    private Date cerateTime;
    private String notiId;
    private String merchId;
    private String orderSn;
    /**
     * Waybill and clearance times come as start and end pairs. Nothing here checks that the start
     * comes before the end.
     */
    private Date waybillStartTime;
    private Date waybillEndTime;
    private Date clearStartTime;
    private Date clearEndTime;

    public String getUnusualReason() {
        return unusualReason;
    }

    public void setUnusualReason(String unusualReason) {
        this.unusualReason = unusualReason;
    }

    /**
     * Date getters return the stored object itself. Mutating the Date from getNotiTime also
     * changes the key that toViaPrimaryKeyString builds.
     */
    public Date getProcessTime() {
        return processTime;
    }

    public void setProcessTime(Date processTime) {
        this.processTime = processTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public Integer getCusStatus() {
        return cusStatus;
    }

    public void setCusStatus(Integer cusStatus) {
        this.cusStatus = cusStatus;
    }

    public Date getNotiTime() {
        return notiTime;
    }

    public void setNotiTime(Date notiTime) {
        this.notiTime = notiTime;
    }

    public String getNotiInfo() {
        return notiInfo;
    }

    public void setNotiInfo(String notiInfo) {
        this.notiInfo = notiInfo;
    }

    public Integer getUnusual() {
        return unusual;
    }

    public void setUnusual(Integer unusual) {
        this.unusual = unusual;
    }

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

    public Integer getOperatStatus() {
        return operatStatus;
    }

    public void setOperatStatus(Integer operatStatus) {
        this.operatStatus = operatStatus;
    }

    public String getNotiType() {
        return notiType;
    }

    public void setNotiType(String notiType) {
        this.notiType = notiType;
    }

    public Integer getNotiStatus() {
        return notiStatus;
    }

    public void setNotiStatus(Integer notiStatus) {
        this.notiStatus = notiStatus;
    }

    public Date getCerateTime() {
        return cerateTime;
    }

    public void setCerateTime(Date cerateTime) {
        this.cerateTime = cerateTime;
    }

    public String getNotiId() {
        return notiId;
    }

    public void setNotiId(String notiId) {
        this.notiId = notiId;
    }

    public String getMerchId() {
        return merchId;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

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

    /**
     * Identifies one VIA notice: the merchant order, notice type, status and time.
     */
    public String toViaPrimaryKeyString() {
        // Null merchOrderSn, notiType or notiStatus print as the text null, while a null notiTime
        // gives an empty last part. For example, order A1, type T, status 2 and no time give
        // A1_T_2_. With a time, the key ends in its epoch milliseconds. Two messages that differ
        // only in other fields give the same key.
        return merchOrderSn + "_" + notiType + "_" + notiStatus + "_" + (notiTime == null ? "" : notiTime.getTime());
    }
}
