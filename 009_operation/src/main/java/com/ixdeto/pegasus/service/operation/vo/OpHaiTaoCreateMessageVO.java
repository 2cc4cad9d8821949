package com.ixdeto.pegasus.service.operation.vo;

/**
 * Carries the inputs of one create message as plain fields: a package code, an Integer
 * cross-border flag, an operator id, a request-parameter string, a replacement package code, a
 * payment serial number, and the buyer's name and id-card number. Every field is nullable and
 * stored without checks or conversion.
 */
public class OpHaiTaoCreateMessageVO {
    private String packageCode;
    /**
     * The flag is an Integer rather than a Boolean, so any integer or null is accepted, and
     * nothing here limits its range.
     */
    private Integer crossBorderFlag;
    private Long operatorId;
    /**
     * The request parameters are kept as one String that is never parsed here, so their format is
     * set by whoever builds this object.
     */
    private String requestParams;
    private String replacePackCode;
    private String paySerialNumber;
    private String buyerName;
    private String buyerIdCard;

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    public void setCrossBorderFlag(Integer crossBorderFlag) {
        this.crossBorderFlag = crossBorderFlag;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public String getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }

    public String getReplacePackCode() {
        return replacePackCode;
    }

    public void setReplacePackCode(String replacePackCode) {
        this.replacePackCode = replacePackCode;
    }

    public String getPaySerialNumber() {
        return paySerialNumber;
    }

    public void setPaySerialNumber(String paySerialNumber) {
        this.paySerialNumber = paySerialNumber;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerIdCard() {
        return buyerIdCard;
    }

    public void setBuyerIdCard(String buyerIdCard) {
        this.buyerIdCard = buyerIdCard;
    }
}
