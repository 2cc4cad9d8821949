/*
 * Holds one supplement order as a flat bean: consignee address and contacts, buyer, payer and
 * consignee identity, express and customs settings, declared amounts, payment details and a list
 * of item lines. It has no logic, and every field is a nullable reference with a plain getter and
 * setter. Money uses BigDecimal, while times and several flags are kept as Strings, so nothing
 * here parses, rounds or validates them.
 */
package com.ixdeto.pegasus.service.operation.ebay.vo;

import java.math.BigDecimal;
import java.util.List;

public class EbaySupplementOrderVO {
    /**
     * Address parts come in name and code pairs for province, city and district; each pair is kept
     * independent, so a name and its code can disagree.
     */
    private String consigneeAddress;
    private String consigneeName;
    private String consigneeProvince;
    private String consigneeProvinceCode;
    private String consigneeCity;
    private String consigneeCityCode;
    private String consigneeDistrict;
    private String consigneeDistrictCode;
    /**
     * These are two separate phone fields, consigneeMob and consigneeTel, both free text with no
     * format check.
     */
    private String consigneeMob;
    private String consigneeTel;
    /**
     * merchOrderId and merchId are Strings, and no link to packageId is enforced here.
     */
    private String merchOrderId;
    private String merchId;
    /**
     * Buyer, payer and consignee each have an id type and an id code held in separate String
     * fields, with no check that a type matches its code.
     */
    private String buyerIdType;
    private String payerIdType;
    /**
     * This is the only Integer flag in the class; paySucceeded and the other success flags below
     * are Strings, so comparisons must use the right type.
     */
    private Integer crossBorderFlag;
    private String payEntCusCode;
    private String consigneeIdType;
    private String buyerIdCode;
    /**
     * The express settings are four free-text Strings, and no set of allowed values is defined
     * here.
     */
    private String exprAgreementType;
    private String exprCompId;
    private String exprType;
    private String transMode;
    /**
     * The declared tax and express fee are BigDecimal, so scale is kept as set; BigDecimal equals
     * treats 1.0 and 1.00 as different, while compareTo does not.
     */
    private BigDecimal declPostTax;
    private BigDecimal declExprFee;
    /**
     * These flags are Strings rather than booleans, so any text, including null or empty, is
     * accepted.
     */
    private String paySucceeded;
    private String cusOrderSucceeded;
    private String cusPaymentSucceeded;
    private String buyerPayerCheck;
    /**
     * shopId and consigneeZipCode are free-text Strings like the address fields above.
     */
    private String shopId;
    private String consigneeZipCode;
    /**
     * Each item line is an EbaySupplementOrderItemVO with an SKU, a unit price and a quantity; the
     * list may be null, and nothing here checks that item totals match acturalPaid.
     */
    private List<EbaySupplementOrderItemVO> item;
    /**
     * This is the only Long field, and it is not derived from merchOrderId or any other field.
     */
    private Long packageId;
    /**
     * The payment number and the buyer and payer names and phones follow, all Strings with no
     * format check.
     */
    private String payNo;
    private String buyerName;
    private String payerName;
    private String payerIdCode;
    private String consigneeIdCode;
    private String buyerTel;
    private String payerMob;
    /**
     * The amount paid is a BigDecimal; the field, its getter and its setter all keep the spelling
     * acturalPaid, so bean tools see a property of that name.
     */
    private BigDecimal acturalPaid;
    private String remark;
    /**
     * Pay and bill times are Strings, not dates, so their format is whatever the caller sets, and
     * nothing here parses them.
     */
    private String payTime;
    private String buyerBillTime;

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeProvince() {
        return consigneeProvince;
    }

    public void setConsigneeProvince(String consigneeProvince) {
        this.consigneeProvince = consigneeProvince;
    }

    public String getConsigneeProvinceCode() {
        return consigneeProvinceCode;
    }

    public void setConsigneeProvinceCode(String consigneeProvinceCode) {
        this.consigneeProvinceCode = consigneeProvinceCode;
    }

    public String getConsigneeCity() {
        return consigneeCity;
    }

    public void setConsigneeCity(String consigneeCity) {
        this.consigneeCity = consigneeCity;
    }

    public String getConsigneeCityCode() {
        return consigneeCityCode;
    }

    public void setConsigneeCityCode(String consigneeCityCode) {
        this.consigneeCityCode = consigneeCityCode;
    }

    public String getConsigneeDistrict() {
        return consigneeDistrict;
    }

    public void setConsigneeDistrict(String consigneeDistrict) {
        this.consigneeDistrict = consigneeDistrict;
    }

    public String getConsigneeDistrictCode() {
        return consigneeDistrictCode;
    }

    public void setConsigneeDistrictCode(String consigneeDistrictCode) {
        this.consigneeDistrictCode = consigneeDistrictCode;
    }

    public String getConsigneeMob() {
        return consigneeMob;
    }

    public void setConsigneeMob(String consigneeMob) {
        this.consigneeMob = consigneeMob;
    }

    public String getConsigneeTel() {
        return consigneeTel;
    }

    public void setConsigneeTel(String consigneeTel) {
        this.consigneeTel = consigneeTel;
    }

    public String getMerchOrderId() {
        return merchOrderId;
    }

    public void setMerchOrderId(String merchOrderId) {
        this.merchOrderId = merchOrderId;
    }

    public String getMerchId() {
        return merchId;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public String getBuyerIdType() {
        return buyerIdType;
    }

    public void setBuyerIdType(String buyerIdType) {
        this.buyerIdType = buyerIdType;
    }

    public String getPayerIdType() {
        return payerIdType;
    }

    public void setPayerIdType(String payerIdType) {
        this.payerIdType = payerIdType;
    }

    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    /**
     * Unboxing the returned Integer throws NullPointerException while the flag is unset.
     */
    public void setCrossBorderFlag(Integer crossBorderFlag) {
        this.crossBorderFlag = crossBorderFlag;
    }

    public String getPayEntCusCode() {
        return payEntCusCode;
    }

    public void setPayEntCusCode(String payEntCusCode) {
        this.payEntCusCode = payEntCusCode;
    }

    public String getConsigneeIdType() {
        return consigneeIdType;
    }

    public void setConsigneeIdType(String consigneeIdType) {
        this.consigneeIdType = consigneeIdType;
    }

    public String getBuyerIdCode() {
        return buyerIdCode;
    }

    public void setBuyerIdCode(String buyerIdCode) {
        this.buyerIdCode = buyerIdCode;
    }

    public String getExprAgreementType() {
        return exprAgreementType;
    }

    public void setExprAgreementType(String exprAgreementType) {
        this.exprAgreementType = exprAgreementType;
    }

    public String getExprCompId() {
        return exprCompId;
    }

    public void setExprCompId(String exprCompId) {
        this.exprCompId = exprCompId;
    }

    public String getExprType() {
        return exprType;
    }

    public void setExprType(String exprType) {
        this.exprType = exprType;
    }

    public String getTransMode() {
        return transMode;
    }

    public void setTransMode(String transMode) {
        this.transMode = transMode;
    }

    public BigDecimal getDeclPostTax() {
        return declPostTax;
    }

    public void setDeclPostTax(BigDecimal declPostTax) {
        this.declPostTax = declPostTax;
    }

    public BigDecimal getDeclExprFee() {
        return declExprFee;
    }

    public void setDeclExprFee(BigDecimal declExprFee) {
        this.declExprFee = declExprFee;
    }

    public String getPaySucceeded() {
        return paySucceeded;
    }

    public void setPaySucceeded(String paySucceeded) {
        this.paySucceeded = paySucceeded;
    }

    public String getCusOrderSucceeded() {
        return cusOrderSucceeded;
    }

    public void setCusOrderSucceeded(String cusOrderSucceeded) {
        this.cusOrderSucceeded = cusOrderSucceeded;
    }

    public String getCusPaymentSucceeded() {
        return cusPaymentSucceeded;
    }

    public void setCusPaymentSucceeded(String cusPaymentSucceeded) {
        this.cusPaymentSucceeded = cusPaymentSucceeded;
    }

    public String getBuyerPayerCheck() {
        return buyerPayerCheck;
    }

    public void setBuyerPayerCheck(String buyerPayerCheck) {
        this.buyerPayerCheck = buyerPayerCheck;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getConsigneeZipCode() {
        return consigneeZipCode;
    }

    public void setConsigneeZipCode(String consigneeZipCode) {
        this.consigneeZipCode = consigneeZipCode;
    }

    /**
     * Returns the stored list itself, so a caller can modify the items in place.
     */
    public List<EbaySupplementOrderItemVO> getItem() {
        return item;
    }

    /**
     * Stores the caller's list reference, so adding to that list later changes this order's items.
     */
    public void setItem(List<EbaySupplementOrderItemVO> item) {
        this.item = item;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getPayerIdCode() {
        return payerIdCode;
    }

    public void setPayerIdCode(String payerIdCode) {
        this.payerIdCode = payerIdCode;
    }

    public String getConsigneeIdCode() {
        return consigneeIdCode;
    }

    public void setConsigneeIdCode(String consigneeIdCode) {
        this.consigneeIdCode = consigneeIdCode;
    }

    public String getBuyerTel() {
        return buyerTel;
    }

    public void setBuyerTel(String buyerTel) {
        this.buyerTel = buyerTel;
    }

    public String getPayerMob() {
        return payerMob;
    }

    public void setPayerMob(String payerMob) {
        this.payerMob = payerMob;
    }

    /**
     * Returns the same BigDecimal instance that was set; BigDecimal is immutable, so the shared
     * instance cannot change under this object.
     */
    public BigDecimal getActuralPaid() {
        return acturalPaid;
    }

    public void setActuralPaid(BigDecimal acturalPaid) {
        this.acturalPaid = acturalPaid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getBuyerBillTime() {
        return buyerBillTime;
    }

    public void setBuyerBillTime(String buyerBillTime) {
        this.buyerBillTime = buyerBillTime;
    }
}
