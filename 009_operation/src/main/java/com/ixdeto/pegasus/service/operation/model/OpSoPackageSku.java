/*
 * Holds one SKU line of a package as a plain mutable bean. It stores ids tying the line to a
 * package, sales order, product and presale, along with quantities, several codes, many BigDecimal
 * amounts at unit and total level, and a list of customization entries. No method computes or
 * checks anything: each getter returns the stored reference and each setter replaces it. Any
 * relation among amounts or quantities must therefore be kept by the callers that fill the object.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;
import java.util.List;

public class OpSoPackageSku {
    /**
     * A boxed Integer, so compare it with equals, for example
     * ADDBY_CUSTOMERSERVICEWORKERS.equals(getAddBy()). That form returns false rather than
     * throwing when the field is null.
     */
    public static final Integer ADDBY_CUSTOMERSERVICEWORKERS = 1;
    /**
     * Two constants share the value 1, so a bare 1 does not show which constant it was meant to
     * match. Compare each only with the field it belongs to.
     */
    public static final Integer PRESALES_STATUS_FINISHED = 1;
    /**
     * Together with the constant above, this gives the values 0 and 1; comparing with equals keeps
     * a null status from matching either.
     */
    public static final Integer PRESALES_STATUS_WAIT = 0;

    /**
     * Null until setId is called; Long rather than long, so there is no zero default to mistake
     * for a real id.
     */
    private Long id;
    /**
     * A nullable Integer with no range check, so zero, a negative number or null are all stored as
     * given.
     */
    private Integer quantity;
    private Long productId;
    /**
     * Matches the sales_order_id column that OpSoPackageSkuExample filters on; nothing here checks
     * it against packageId.
     */
    private Long salesOrderId;
    private Long spvId;
    /**
     * BigDecimal equals also compares scale: 10.0 and 10.00 are not equal under equals, but
     * compareTo returns 0. Use compareTo when checking amounts.
     */
    private BigDecimal totalPrice;
    private BigDecimal totalDiscount;
    /**
     * The unit and total forms are separate fields; nothing multiplies by quantity. With a unit
     * value of 5 and a quantity of 3, the total stays whatever was last set until someone sets it
     * to 15.
     */
    private BigDecimal unitPriceAfterDeduction;
    private BigDecimal totalPriceAfterDeduction;
    private BigDecimal unitDiscount;
    private BigDecimal unitPointDeduction;
    private BigDecimal totalPriceAfterDiscount;
    private BigDecimal totalPointDeduction;
    /**
     * Each apt amount here has an aptU counterpart further down. The two are stored independently,
     * so setting one never changes the other.
     */
    private BigDecimal aptDiscountOnHead;
    private BigDecimal aptPointOnHead;
    private BigDecimal aptPointOnHeadDeduction;
    private BigDecimal aptGiftCardAmount;
    private BigDecimal aptServiceFeeAmount;
    private BigDecimal customizationPrice;
    private BigDecimal totalPriceAfterApt;
    /**
     * code, skuCode and prodCode are three separate strings; none is derived from another, and
     * they can disagree.
     */
    private String code;
    /**
     * An Integer used as a flag, so it has three states: null, 0 and any other number. Unboxing
     * null into an int throws NullPointerException.
     */
    private Integer isJit;
    private Long presaleId;
    private String skuCode;
    private BigDecimal unitPriceAfterDiscount;
    private BigDecimal aptLimitFeeAmount;
    private BigDecimal aptCarriageAmount;
    private Integer isGift;
    /**
     * Matches the package_id column filtered in OpSoPackageSkuExample; the list of customizations
     * is not linked to it here.
     */
    private Long packageId;
    private Long thirdpartyGoodsId;
    private String remark;
    private BigDecimal unitPrice;
    /**
     * Kept on this line separately from the package's own cross_border_flag column, and nothing
     * here copies one into the other.
     */
    private Integer crossBorderFlag;
    private BigDecimal unitPriceAfterApt;
    private BigDecimal unitPoint;
    private BigDecimal totalPoint;
    private BigDecimal aptBirthdayDiscountAmount;
    private BigDecimal aptCouponDiscountAmount;
    /**
     * A plain String; nothing in this class builds or reads it, so its format is fixed by the code
     * that sets it.
     */
    private String redisKey;
    /**
     * Stays null until set, so code iterating it must handle null as well as an empty list.
     */
    private List<OpSoPackageSkuCustomize> opSoPackageSkuCustomizes;
    private String nameCn;
    private String prodCode;
    private Integer presaleStatus;
    /**
     * Spelled as the accessors use it; it is held apart from quantity and never subtracted from it
     * here.
     */
    private Integer cancleQuantity;
    private String interestsId;
    private Integer sourceId;
    /**
     * An Integer read with no stated range; null means it was never set, not that no stock is
     * usable.
     */
    private Integer canUseStock;
    private BigDecimal aptUGiftCardAmount;
    private BigDecimal aptUAccountPayAmount;
    private BigDecimal aptAccountPayAmount;
    private String customizeType;
    /**
     * needCutQuantity and cutStatus are set separately; setting one leaves the other unchanged.
     */
    private Integer needCutQuantity;
    private Integer cutStatus;
    private BigDecimal aptUDiscountOnHead;
    private BigDecimal aptUPointOnHead;
    private BigDecimal aptUPointOnHeadDeduction;
    private BigDecimal aptUServiceFeeAmount;
    private BigDecimal aptUFundReturnAmount;
    private BigDecimal aptUFundPayAmount;
    /**
     * splitOriginPackSkuCode and originOccupyRefCode are stored as given strings, and nothing here
     * checks them against code.
     */
    private String splitOriginPackSkuCode;
    private String originOccupyRefCode;
    private String customizationContent;
    private String sourceCode;
    private BigDecimal aptFundPayAmount;
    private BigDecimal aptFundReturnAmount;
    private String oid;
    private Integer addBy;
    /**
     * A BigDecimal with no unit or scale stated in this class; compare weights with compareTo for
     * the same scale reason as the amounts.
     */
    private BigDecimal weight;
    private String taxNo;
    private BigDecimal aptUBirthdayDiscountAmount;
    private BigDecimal aptUCouponDiscountAmount;
    private BigDecimal aptULimitFeeAmount;
    private String firstCategoryCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getQuantity() {
        return quantity;
    }

    /**
     * Accepts any Integer without a check, so a value below cancleQuantity is stored as is.
     */
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public Long getSpvId() {
        return spvId;
    }

    public void setSpvId(Long spvId) {
        this.spvId = spvId;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    /**
     * BigDecimal is immutable, so storing the caller's reference cannot let later changes by that
     * caller alter this amount.
     */
    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(BigDecimal totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public BigDecimal getUnitPriceAfterDeduction() {
        return unitPriceAfterDeduction;
    }

    public void setUnitPriceAfterDeduction(BigDecimal unitPriceAfterDeduction) {
        this.unitPriceAfterDeduction = unitPriceAfterDeduction;
    }

    public BigDecimal getTotalPriceAfterDeduction() {
        return totalPriceAfterDeduction;
    }

    public void setTotalPriceAfterDeduction(BigDecimal totalPriceAfterDeduction) {
        this.totalPriceAfterDeduction = totalPriceAfterDeduction;
    }

    public BigDecimal getUnitDiscount() {
        return unitDiscount;
    }

    public void setUnitDiscount(BigDecimal unitDiscount) {
        this.unitDiscount = unitDiscount;
    }

    public BigDecimal getUnitPointDeduction() {
        return unitPointDeduction;
    }

    public void setUnitPointDeduction(BigDecimal unitPointDeduction) {
        this.unitPointDeduction = unitPointDeduction;
    }

    public BigDecimal getTotalPriceAfterDiscount() {
        return totalPriceAfterDiscount;
    }

    public void setTotalPriceAfterDiscount(BigDecimal totalPriceAfterDiscount) {
        this.totalPriceAfterDiscount = totalPriceAfterDiscount;
    }

    public BigDecimal getTotalPointDeduction() {
        return totalPointDeduction;
    }

    public void setTotalPointDeduction(BigDecimal totalPointDeduction) {
        this.totalPointDeduction = totalPointDeduction;
    }

    public BigDecimal getAptDiscountOnHead() {
        return aptDiscountOnHead;
    }

    public void setAptDiscountOnHead(BigDecimal aptDiscountOnHead) {
        this.aptDiscountOnHead = aptDiscountOnHead;
    }

    public BigDecimal getAptPointOnHead() {
        return aptPointOnHead;
    }

    public void setAptPointOnHead(BigDecimal aptPointOnHead) {
        this.aptPointOnHead = aptPointOnHead;
    }

    public BigDecimal getAptPointOnHeadDeduction() {
        return aptPointOnHeadDeduction;
    }

    /**
     * The head-level deduction is a separate field from aptPointOnHead; nothing here keeps the two
     * consistent.
     */
    public void setAptPointOnHeadDeduction(BigDecimal aptPointOnHeadDeduction) {
        this.aptPointOnHeadDeduction = aptPointOnHeadDeduction;
    }

    public BigDecimal getAptGiftCardAmount() {
        return aptGiftCardAmount;
    }

    public void setAptGiftCardAmount(BigDecimal aptGiftCardAmount) {
        this.aptGiftCardAmount = aptGiftCardAmount;
    }

    public BigDecimal getAptServiceFeeAmount() {
        return aptServiceFeeAmount;
    }

    public void setAptServiceFeeAmount(BigDecimal aptServiceFeeAmount) {
        this.aptServiceFeeAmount = aptServiceFeeAmount;
    }

    public BigDecimal getCustomizationPrice() {
        return customizationPrice;
    }

    public void setCustomizationPrice(BigDecimal customizationPrice) {
        this.customizationPrice = customizationPrice;
    }

    public BigDecimal getTotalPriceAfterApt() {
        return totalPriceAfterApt;
    }

    public void setTotalPriceAfterApt(BigDecimal totalPriceAfterApt) {
        // Stored as given; it is not recomputed from unitPriceAfterApt and quantity.
        this.totalPriceAfterApt = totalPriceAfterApt;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getIsJit() {
        return isJit;
    }

    public void setIsJit(Integer isJit) {
        // Stores the flag as given; for example, 2 is kept even though callers may only expect 0
        // or 1.
        this.isJit = isJit;
    }

    public Long getPresaleId() {
        return presaleId;
    }

    public void setPresaleId(Long presaleId) {
        this.presaleId = presaleId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public BigDecimal getUnitPriceAfterDiscount() {
        return unitPriceAfterDiscount;
    }

    public void setUnitPriceAfterDiscount(BigDecimal unitPriceAfterDiscount) {
        this.unitPriceAfterDiscount = unitPriceAfterDiscount;
    }

    public BigDecimal getAptLimitFeeAmount() {
        return aptLimitFeeAmount;
    }

    public void setAptLimitFeeAmount(BigDecimal aptLimitFeeAmount) {
        this.aptLimitFeeAmount = aptLimitFeeAmount;
    }

    public BigDecimal getAptCarriageAmount() {
        return aptCarriageAmount;
    }

    public void setAptCarriageAmount(BigDecimal aptCarriageAmount) {
        this.aptCarriageAmount = aptCarriageAmount;
    }

    public Integer getIsGift() {
        return isGift;
    }

    public void setIsGift(Integer isGift) {
        this.isGift = isGift;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        // Changing the package id here does not move the customization entries, which keep their
        // own packageSkuId.
        this.packageId = packageId;
    }

    public Long getThirdpartyGoodsId() {
        return thirdpartyGoodsId;
    }

    public void setThirdpartyGoodsId(Long thirdpartyGoodsId) {
        this.thirdpartyGoodsId = thirdpartyGoodsId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    public void setCrossBorderFlag(Integer crossBorderFlag) {
        // Independent of the package-level flag; setting 1 here leaves the package row's
        // cross_border_flag unchanged.
        this.crossBorderFlag = crossBorderFlag;
    }

    public BigDecimal getUnitPriceAfterApt() {
        return unitPriceAfterApt;
    }

    public void setUnitPriceAfterApt(BigDecimal unitPriceAfterApt) {
        this.unitPriceAfterApt = unitPriceAfterApt;
    }

    public BigDecimal getUnitPoint() {
        return unitPoint;
    }

    public void setUnitPoint(BigDecimal unitPoint) {
        this.unitPoint = unitPoint;
    }

    public BigDecimal getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(BigDecimal totalPoint) {
        this.totalPoint = totalPoint;
    }

    public BigDecimal getAptBirthdayDiscountAmount() {
        return aptBirthdayDiscountAmount;
    }

    public void setAptBirthdayDiscountAmount(BigDecimal aptBirthdayDiscountAmount) {
        this.aptBirthdayDiscountAmount = aptBirthdayDiscountAmount;
    }

    public BigDecimal getAptCouponDiscountAmount() {
        return aptCouponDiscountAmount;
    }

    public void setAptCouponDiscountAmount(BigDecimal aptCouponDiscountAmount) {
        this.aptCouponDiscountAmount = aptCouponDiscountAmount;
    }

    public String getRedisKey() {
        return redisKey;
    }

    public void setRedisKey(String redisKey) {
        this.redisKey = redisKey;
    }

    public List<OpSoPackageSkuCustomize> getOpSoPackageSkuCustomizes() {
        // Returns the live list, not a copy, so adding to it changes this object's customizations.
        return opSoPackageSkuCustomizes;
    }

    public void setOpSoPackageSkuCustomizes(List<OpSoPackageSkuCustomize> opSoPackageSkuCustomizes) {
        // Keeps the caller's list itself, and does not set each entry's packageSkuId to this
        // object's id.
        this.opSoPackageSkuCustomizes = opSoPackageSkuCustomizes;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public Integer getPresaleStatus() {
        return presaleStatus;
    }

    public void setPresaleStatus(Integer presaleStatus) {
        // Accepts any Integer, including values other than PRESALES_STATUS_WAIT and
        // PRESALES_STATUS_FINISHED, and null.
        this.presaleStatus = presaleStatus;
    }

    public Integer getCancleQuantity() {
        return cancleQuantity;
    }

    public void setCancleQuantity(Integer cancleQuantity) {
        // No check against quantity; a cancelled count of 4 on a quantity of 3 is stored
        // unchanged.
        this.cancleQuantity = cancleQuantity;
    }

    public String getInterestsId() {
        return interestsId;
    }

    public void setInterestsId(String interestsId) {
        this.interestsId = interestsId;
    }

    public Integer getSourceId() {
        return sourceId;
    }

    public void setSourceId(Integer sourceId) {
        this.sourceId = sourceId;
    }

    public Integer getCanUseStock() {
        return canUseStock;
    }

    public void setCanUseStock(Integer canUseStock) {
        this.canUseStock = canUseStock;
    }

    public BigDecimal getAptUGiftCardAmount() {
        return aptUGiftCardAmount;
    }

    public void setAptUGiftCardAmount(BigDecimal aptUGiftCardAmount) {
        // aptUGiftCardAmount is set apart from aptGiftCardAmount; for example, setting this to 20
        // leaves the other at its old value.
        this.aptUGiftCardAmount = aptUGiftCardAmount;
    }

    public BigDecimal getAptUAccountPayAmount() {
        return aptUAccountPayAmount;
    }

    public void setAptUAccountPayAmount(BigDecimal aptUAccountPayAmount) {
        this.aptUAccountPayAmount = aptUAccountPayAmount;
    }

    public BigDecimal getAptAccountPayAmount() {
        return aptAccountPayAmount;
    }

    public void setAptAccountPayAmount(BigDecimal aptAccountPayAmount) {
        this.aptAccountPayAmount = aptAccountPayAmount;
    }

    public String getCustomizeType() {
        return customizeType;
    }

    public void setCustomizeType(String customizeType) {
        this.customizeType = customizeType;
    }

    public Integer getNeedCutQuantity() {
        return needCutQuantity;
    }

    public void setNeedCutQuantity(Integer needCutQuantity) {
        this.needCutQuantity = needCutQuantity;
    }

    public Integer getCutStatus() {
        return cutStatus;
    }

    public void setCutStatus(Integer cutStatus) {
        // Stored independently of needCutQuantity; a cut status can be set while the quantity to
        // cut is still null.
        this.cutStatus = cutStatus;
    }

    public BigDecimal getAptUDiscountOnHead() {
        return aptUDiscountOnHead;
    }

    public void setAptUDiscountOnHead(BigDecimal aptUDiscountOnHead) {
        this.aptUDiscountOnHead = aptUDiscountOnHead;
    }

    public BigDecimal getAptUPointOnHead() {
        return aptUPointOnHead;
    }

    public void setAptUPointOnHead(BigDecimal aptUPointOnHead) {
        this.aptUPointOnHead = aptUPointOnHead;
    }

    public BigDecimal getAptUPointOnHeadDeduction() {
        return aptUPointOnHeadDeduction;
    }

    public void setAptUPointOnHeadDeduction(BigDecimal aptUPointOnHeadDeduction) {
        this.aptUPointOnHeadDeduction = aptUPointOnHeadDeduction;
    }

    public BigDecimal getAptUServiceFeeAmount() {
        return aptUServiceFeeAmount;
    }

    public void setAptUServiceFeeAmount(BigDecimal aptUServiceFeeAmount) {
        this.aptUServiceFeeAmount = aptUServiceFeeAmount;
    }

    public BigDecimal getAptUFundReturnAmount() {
        return aptUFundReturnAmount;
    }

    public void setAptUFundReturnAmount(BigDecimal aptUFundReturnAmount) {
        this.aptUFundReturnAmount = aptUFundReturnAmount;
    }

    public BigDecimal getAptUFundPayAmount() {
        return aptUFundPayAmount;
    }

    public void setAptUFundPayAmount(BigDecimal aptUFundPayAmount) {
        this.aptUFundPayAmount = aptUFundPayAmount;
    }

    public String getSplitOriginPackSkuCode() {
        return splitOriginPackSkuCode;
    }

    public void setSplitOriginPackSkuCode(String splitOriginPackSkuCode) {
        this.splitOriginPackSkuCode = splitOriginPackSkuCode;
    }

    public String getOriginOccupyRefCode() {
        return originOccupyRefCode;
    }

    public void setOriginOccupyRefCode(String originOccupyRefCode) {
        this.originOccupyRefCode = originOccupyRefCode;
    }

    public String getCustomizationContent() {
        return customizationContent;
    }

    public void setCustomizationContent(String customizationContent) {
        this.customizationContent = customizationContent;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public BigDecimal getAptFundPayAmount() {
        return aptFundPayAmount;
    }

    public void setAptFundPayAmount(BigDecimal aptFundPayAmount) {
        this.aptFundPayAmount = aptFundPayAmount;
    }

    public BigDecimal getAptFundReturnAmount() {
        return aptFundReturnAmount;
    }

    public void setAptFundReturnAmount(BigDecimal aptFundReturnAmount) {
        this.aptFundReturnAmount = aptFundReturnAmount;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public Integer getAddBy() {
        return addBy;
    }

    public void setAddBy(Integer addBy) {
        // Compare the stored value with ADDBY_CUSTOMERSERVICEWORKERS by equals, since both are
        // boxed Integers.
        this.addBy = addBy;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        // Stored without rounding, so the caller's scale is kept; for example, 1.50 stays 1.50.
        this.weight = weight;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public BigDecimal getAptUBirthdayDiscountAmount() {
        return aptUBirthdayDiscountAmount;
    }

    public void setAptUBirthdayDiscountAmount(BigDecimal aptUBirthdayDiscountAmount) {
        this.aptUBirthdayDiscountAmount = aptUBirthdayDiscountAmount;
    }

    public BigDecimal getAptUCouponDiscountAmount() {
        return aptUCouponDiscountAmount;
    }

    public void setAptUCouponDiscountAmount(BigDecimal aptUCouponDiscountAmount) {
        this.aptUCouponDiscountAmount = aptUCouponDiscountAmount;
    }

    public BigDecimal getAptULimitFeeAmount() {
        return aptULimitFeeAmount;
    }

    public void setAptULimitFeeAmount(BigDecimal aptULimitFeeAmount) {
        this.aptULimitFeeAmount = aptULimitFeeAmount;
    }

    public String getFirstCategoryCode() {
        return firstCategoryCode;
    }

    public void setFirstCategoryCode(String firstCategoryCode) {
        // Like every setter here, it simply replaces the field and returns nothing, so setters
        // cannot be chained.
        this.firstCategoryCode = firstCategoryCode;
    }
}
