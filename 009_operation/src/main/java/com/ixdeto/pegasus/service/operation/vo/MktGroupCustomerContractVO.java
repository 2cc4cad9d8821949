/*
 * Extends the group customer contract model with display data for one contract: customer, brand,
 * agent and company names, three money amounts, category and payment-collection lists, image URLs
 * and submit and amount type codes. Most members are getters and setters over these fields, and
 * nothing here computes one field from another. The three label methods turn integer codes from
 * the parent (status, balance type, discount type) into Chinese display text through chained
 * ternaries. Each returns an empty string for a null code or for any code it does not list.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.MktGroupContractCategory;
import com.ixdeto.pegasus.service.operation.model.MktGroupContractGathering;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerContract;

import java.math.BigDecimal;
import java.util.List;

public class MktGroupCustomerContractVO extends MktGroupCustomerContract{

    private Integer customerOwner;
    private String customerCode;
    private String customerName;
    private String customerNameCn;
    private String brandName;
    private String proxyName;
    private BigDecimal gatheringAmount;
    private BigDecimal contractOrderAmount;
    /**
     * Stored as given. This class never derives the remaining amount from the collected and
     * ordered amounts, so whoever fills it must keep the three figures consistent.
     */
    private BigDecimal contractRemainAmount;
    /**
     * The getter returns this same list reference, so a caller that changes the list changes what
     * this object holds.
     */
    private List<MktGroupContractCategory> contractCategoriesVO;

    private List<MktGroupContractGathering> gatheringList;
    private String imgUrls;
    private Integer submitType;
    private Integer amountType;
    private String companyName;

    public Integer getCustomerOwner() {
        return customerOwner;
    }

    public void setCustomerOwner(Integer customerOwner) {
        this.customerOwner = customerOwner;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerNameCn() {
        return customerNameCn;
    }

    public void setCustomerNameCn(String customerNameCn) {
        this.customerNameCn = customerNameCn;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public BigDecimal getGatheringAmount() {
        return gatheringAmount;
    }

    public void setGatheringAmount(BigDecimal gatheringAmount) {
        this.gatheringAmount = gatheringAmount;
    }

    public BigDecimal getContractOrderAmount() {
        return contractOrderAmount;
    }

    public void setContractOrderAmount(BigDecimal contractOrderAmount) {
        this.contractOrderAmount = contractOrderAmount;
    }

    public BigDecimal getContractRemainAmount() {
        return contractRemainAmount;
    }

    public void setContractRemainAmount(BigDecimal contractRemainAmount) {
        this.contractRemainAmount = contractRemainAmount;
    }

    /**
     * Uses the parent's status, so a contract whose status is null shows an empty label.
     */
    public String getStatusName(){
        return getStatusName(getStatus());
    }

    /**
     * Static, so a raw status can be labelled without an instance. It tests the parent's STATUS_
     * constants in order with equals, and the first match wins.
     */
    public static String getStatusName(Integer status){
        return status==null?"":status.equals(STATUS_FORBIDDEN)?"禁用":
                 status.equals(STATUS_DRAFT)?"草稿":
                 status.equals(STATUS_WAIT_LAW_ADUIT)?"待法务审批":
                 status.equals(STATUS_WAIT_FINANCE_ADUIT)?"待财务审批":
                 status.equals(STATUS_REFUSED)?"驳回":
                 status.equals(STATUS_NOT_AVALIABLE)?"未生效":
                 status.equals(STATUS_AVALIABLE)?"生效":
                 status.equals(STATUS_INVALID)?"过期":"";
    }

    /**
     * A read-only property: no field or setter backs it, so the label is rebuilt from the balance
     * type on each call.
     */
    public String getBalanceTypeName(){
        return getBalanceTypeName(getBalanceType());
    }

    /**
     * Not static, because code 8 returns the contract's own getBalanceExtra() text instead of a
     * fixed label. For example, 3 yields the label for 50% prepaid with the balance due 30 days
     * after delivery. Codes outside 1 to 8, and null, yield "".
     */
    public String getBalanceTypeName(Integer balanceType){
        return balanceType==null?"":balanceType.equals(1)?"100%预付":
                 balanceType.equals(2)?"50%预付,货到15天支付余款":
                 balanceType.equals(3)?"50%预付,货到30天支付余款":
                 balanceType.equals(4)?"30%预付,货到15天支付余款":
                 balanceType.equals(5)?"30%预付,货到30天支付余款":
                 balanceType.equals(6)?"单笔结算":
                 balanceType.equals(7)?"月结":
                 balanceType.equals(8)?getBalanceExtra():"";
    }

    public String getDiscountTypeName(){
        // Delegates to the CN-named overload, so both forms give the same text for a given code.
        return getDiscountTypeNameCN(getDiscountType());
    }

    public String getDiscountTypeNameCN(Integer discountType){
        // Code 0 has its own no-discount label rather than falling to "", so a null discount type
        // and a zero one display differently. Codes above 7 give "".
        return discountType==null?"":discountType.equals(0)?"无折扣":
                 discountType.equals(1)?"全场95折":
                 discountType.equals(2)?"全场9折":
                 discountType.equals(3)?"全场88折":
                 discountType.equals(4)?"按商品设置":
                 discountType.equals(5)?"特殊商品8折,其余9折":
                 discountType.equals(6)?"自主品牌6折，第三方品牌8折":
                 discountType.equals(7)?"全站8折":"";
    }

    public String getProxyName() {
        return proxyName;
    }

    public void setProxyName(String proxyName) {
        this.proxyName = proxyName;
    }

    public List<MktGroupContractCategory> getContractCategoriesVO() {
        return contractCategoriesVO;
    }

    public void setContractCategoriesVO(List<MktGroupContractCategory> contractCategoriesVO) {
        this.contractCategoriesVO = contractCategoriesVO;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public Integer getSubmitType() {
        return submitType;
    }

    public void setSubmitType(Integer submitType) {
        this.submitType = submitType;
    }

    public List<MktGroupContractGathering> getGatheringList() {
        return gatheringList;
    }

    public void setGatheringList(List<MktGroupContractGathering> gatheringList) {
        this.gatheringList = gatheringList;
    }

    public Integer getAmountType() {
        return amountType;
    }

    public void setAmountType(Integer amountType) {
        this.amountType = amountType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
