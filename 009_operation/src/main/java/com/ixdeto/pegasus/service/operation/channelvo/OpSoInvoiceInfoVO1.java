/*
 * Holds the invoice details attached to an order as plain mutable fields with one getter and one
 * setter per field. Every setter assigns its argument unchanged and every getter returns the
 * stored reference, so nothing here validates, defaults, copies or derives a value. All fields are
 * boxed or reference types and start as null, so a caller cannot tell "not supplied" from a real
 * value except by a null check.
 */
package com.ixdeto.pegasus.service.operation.channelvo;

import java.math.BigDecimal;
import java.util.Date;

public class OpSoInvoiceInfoVO1 {
    private String innerRemark;
    private String address;
    /**
     * Integer code rather than a primitive, so an unset type stays null; unboxing it into an int
     * throws NullPointerException.
     */
    private Integer invoiceType;
    private String invoiceTitle;
    /**
     * BigDecimal keeps the exact decimal amount; compare amounts with compareTo, because equals
     * also compares scale, so 10.0 and 10.00 are not equal.
     */
    private BigDecimal invoiceAmount;
    private String receiver;
    /**
     * Boxed Long id, null until set; nothing in this class checks it against the address text.
     */
    private Long districtId;
    private String receiverPhone;
    /**
     * Integer status code with no range check; any value, including null, is stored as given.
     */
    private Integer invoiceStatus;
    /**
     * The Date instance is stored and later returned as the same object, so a caller that changes
     * it after calling the setter also changes this field.
     */
    private Date applyTime;
    private Long applyOperatorId;
    private String applyOperatorName;
    /**
     * Integer flag rather than boolean, so a null check is needed before treating it as true or
     * false.
     */
    private Integer isEmergency;

    public String getInnerRemark() {
        return innerRemark;
    }

    public void setInnerRemark(String innerRemark) {
        this.innerRemark = innerRemark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(Integer invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public BigDecimal getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(BigDecimal invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public Integer getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(Integer invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public Date getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }

    public Long getApplyOperatorId() {
        return applyOperatorId;
    }

    public void setApplyOperatorId(Long applyOperatorId) {
        this.applyOperatorId = applyOperatorId;
    }

    public String getApplyOperatorName() {
        return applyOperatorName;
    }

    public void setApplyOperatorName(String applyOperatorName) {
        this.applyOperatorName = applyOperatorName;
    }

    public Integer getIsEmergency() {
        return isEmergency;
    }

    public void setIsEmergency(Integer isEmergency) {
        this.isEmergency = isEmergency;
    }
}
