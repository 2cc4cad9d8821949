/*
 * A mutable bean for one notification: its type and status codes, a merchant order number, an
 * unusual flag and reason, and several status codes. It also holds waybill and clearance start and
 * end times as text. Each field is stored and returned unchanged, with no defaults or
 * cross-checks.
 */
package com.ixdeto.pegasus.service.operation.vo.eBonded;

public class EBondedMsg {
    /**
     * The type and status fields are Integer codes that stay null until set. Nothing here
     * restricts them to particular values.
     */
    private Integer notiType;
    private Integer notiStatus;
    private String merchOrderSn;
    private String unusualReason;
    /**
     * The times are kept as raw strings, not parsed into dates. A malformed value is stored as is,
     * and nothing checks that a start lies before its matching end.
     */
    private String notiTime;
    private String waybillStartTime;
    private String waybillEndTime;
    private String clearStartTime;
    private String clearEndTime;
    /**
     * The unusual flag and unusualReason are independent. Setting one does not set or clear the
     * other.
     */
    private Integer unusual;
    private Integer operatStatus;
    private Integer cusStatus;

    public Integer getNotiType() {
        return notiType;
    }

    public void setNotiType(Integer notiType) {
        this.notiType = notiType;
    }

    public Integer getNotiStatus() {
        return notiStatus;
    }

    public void setNotiStatus(Integer notiStatus) {
        this.notiStatus = notiStatus;
    }

    public String getMerchOrderSn() {
        return merchOrderSn;
    }

    public void setMerchOrderSn(String merchOrderSn) {
        this.merchOrderSn = merchOrderSn;
    }

    public String getUnusualReason() {
        return unusualReason;
    }

    public void setUnusualReason(String unusualReason) {
        this.unusualReason = unusualReason;
    }

    public String getNotiTime() {
        return notiTime;
    }

    public void setNotiTime(String notiTime) {
        this.notiTime = notiTime;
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

    public Integer getCusStatus() {
        return cusStatus;
    }

    public void setCusStatus(Integer cusStatus) {
        this.cusStatus = cusStatus;
    }
}
