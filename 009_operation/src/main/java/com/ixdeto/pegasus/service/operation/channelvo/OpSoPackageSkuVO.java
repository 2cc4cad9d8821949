/*
 * Holds one line item of a package: pricing and shared amounts as BigDecimal, quantities and flags
 * as boxed Integer, product and reference codes as String, plus a nested list of
 * OpSoPackageSkuCustomizeVO entries. Every accessor assigns or returns the field as is, with no
 * arithmetic, rounding or cross-field checks, so totals, shares and unit values are only as
 * consistent as whoever fills them. Collections and dates are kept by reference, so the object
 * shares them with its caller. Each field starts as null.
 */
package com.ixdeto.pegasus.service.operation.channelvo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class OpSoPackageSkuVO {
    /**
     * Null when never set and distinct from an empty list; callers iterating it must handle both.
     */
    private List<OpSoPackageSkuCustomizeVO> customizeList;
    private Integer isGift;
    private BigDecimal unitPrice;
    /**
     * Boxed Integer; code that multiplies it with unitPrice must check for null first, since
     * unboxing null throws NullPointerException.
     */
    private Integer quantity;
    /**
     * Stored independently of unitPrice and unitDiscount; nothing here recomputes it when either
     * of those changes.
     */
    private BigDecimal unitAmountAfterDiscount;
    /**
     * The share amounts from here through sharePointDeduction are separate BigDecimal fields, and
     * this class never checks that they add up to any total.
     */
    private BigDecimal shareDisCount;
    private BigDecimal shareGiftCard;
    private BigDecimal sharePoint;
    private BigDecimal shareServiceFee;
    private BigDecimal sharePointDeduction;
    /**
     * Integer flag with no range check, also present on OpSoPackageVO; the two values are not kept
     * in step.
     */
    private Integer crossBorderFlag;
    private String skuCode;
    private String nameCn;
    private BigDecimal unitPoint;
    private BigDecimal unitDiscount;
    private BigDecimal unitPointDeduction;
    /**
     * Single oid as a String, while oids below is a list of Long; the two are set separately and
     * never reconciled.
     */
    private String oid;
    private Integer addBy;
    private String remark;
    /**
     * Integer flag rather than boolean, so null, zero and other values all pass through unchanged.
     */
    private Integer isJit;
    private Long presaleId;
    private Integer presaleStatus;
    /**
     * BigDecimal, so fractional weights keep their exact scale.
     */
    private BigDecimal weight;
    private String taxNo;
    private Long spvId;
    private String productCode;
    private String referenceCode;
    /**
     * Another share amount with no link to the package totals.
     */
    private BigDecimal shareCarriage;
    private BigDecimal shareLimitFee;
    /**
     * Set directly, not computed from unitPrice, quantity or the share fields.
     */
    private BigDecimal totalPriceAfterApt;
    private String customizeType;
    private Long thirdpartyGoodsId;
    /**
     * Caller's list is kept by reference, so later changes to that list show up here.
     */
    private List<Long> oids;
    private Integer whetherVirtual;
    private Long brandId;
    /**
     * Field name is used as it stands by the getter and setter, so any code reading properties by
     * name must spell it the same way.
     */
    private Long categroyId;
    private BigDecimal discountPrice;
    private Long productId;
    /**
     * Kept separately from unitPoint; nothing multiplies unitPoint by quantity to fill it.
     */
    private BigDecimal totalPoint;
    private BigDecimal customizePrice;
    /**
     * Held apart from unitPointDeduction and sharePointDeduction; no accessor derives one from
     * another.
     */
    private BigDecimal totalPointDeduction;
    private BigDecimal shareBirthdayDiscount;
    private BigDecimal shareCouponDiscount;
    /**
     * Field name is used as it stands by the accessors below.
     */
    private String campignCode;
    private Integer sourceId;
    private Integer discountType;
    /**
     * Boxed Boolean, so it has three states: true, false and null when unset.
     */
    private Boolean recipeExist;
    /**
     * Stored as the caller's Date instance without a copy.
     */
    private Date deliveryDate;
    private Integer flowerMonProductionType;
    /**
     * Separate from quantity; the class does not relate the two counts.
     */
    private Integer prodQuantity;

    public List<OpSoPackageSkuCustomizeVO> getCustomizeList() {
        return customizeList;
    }

    /**
     * Stores the list reference itself, so passing null clears it and passing a shared list shares
     * it.
     */
    public void setCustomizeList(List<OpSoPackageSkuCustomizeVO> customizeList) {
        this.customizeList = customizeList;
    }

    public Integer getIsGift() {
        return isGift;
    }

    public void setIsGift(Integer isGift) {
        this.isGift = isGift;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getUnitAmountAfterDiscount() {
        return unitAmountAfterDiscount;
    }

    public void setUnitAmountAfterDiscount(BigDecimal unitAmountAfterDiscount) {
        this.unitAmountAfterDiscount = unitAmountAfterDiscount;
    }

    public BigDecimal getShareDisCount() {
        return shareDisCount;
    }

    public void setShareDisCount(BigDecimal shareDisCount) {
        this.shareDisCount = shareDisCount;
    }

    public BigDecimal getShareGiftCard() {
        return shareGiftCard;
    }

    public void setShareGiftCard(BigDecimal shareGiftCard) {
        this.shareGiftCard = shareGiftCard;
    }

    public BigDecimal getSharePoint() {
        return sharePoint;
    }

    public void setSharePoint(BigDecimal sharePoint) {
        this.sharePoint = sharePoint;
    }

    public BigDecimal getShareServiceFee() {
        return shareServiceFee;
    }

    public void setShareServiceFee(BigDecimal shareServiceFee) {
        this.shareServiceFee = shareServiceFee;
    }

    public BigDecimal getSharePointDeduction() {
        return sharePointDeduction;
    }

    public void setSharePointDeduction(BigDecimal sharePointDeduction) {
        this.sharePointDeduction = sharePointDeduction;
    }

    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    public void setCrossBorderFlag(Integer crossBorderFlag) {
        this.crossBorderFlag = crossBorderFlag;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public BigDecimal getUnitPoint() {
        return unitPoint;
    }

    public void setUnitPoint(BigDecimal unitPoint) {
        this.unitPoint = unitPoint;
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
        this.addBy = addBy;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getIsJit() {
        return isJit;
    }

    public void setIsJit(Integer isJit) {
        this.isJit = isJit;
    }

    public Long getPresaleId() {
        return presaleId;
    }

    public void setPresaleId(Long presaleId) {
        this.presaleId = presaleId;
    }

    public Integer getPresaleStatus() {
        return presaleStatus;
    }

    public void setPresaleStatus(Integer presaleStatus) {
        this.presaleStatus = presaleStatus;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public Long getSpvId() {
        return spvId;
    }

    public void setSpvId(Long spvId) {
        this.spvId = spvId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public BigDecimal getShareCarriage() {
        return shareCarriage;
    }

    public void setShareCarriage(BigDecimal shareCarriage) {
        this.shareCarriage = shareCarriage;
    }

    public BigDecimal getShareLimitFee() {
        return shareLimitFee;
    }

    public void setShareLimitFee(BigDecimal shareLimitFee) {
        this.shareLimitFee = shareLimitFee;
    }

    public BigDecimal getTotalPriceAfterApt() {
        return totalPriceAfterApt;
    }

    public void setTotalPriceAfterApt(BigDecimal totalPriceAfterApt) {
        this.totalPriceAfterApt = totalPriceAfterApt;
    }

    public String getCustomizeType() {
        return customizeType;
    }

    public void setCustomizeType(String customizeType) {
        this.customizeType = customizeType;
    }

    public Long getThirdpartyGoodsId() {
        return thirdpartyGoodsId;
    }

    public void setThirdpartyGoodsId(Long thirdpartyGoodsId) {
        this.thirdpartyGoodsId = thirdpartyGoodsId;
    }

    public List<Long> getOids() {
        return oids;
    }

    public void setOids(List<Long> oids) {
        this.oids = oids;
    }

    public Integer getWhetherVirtual() {
        return whetherVirtual;
    }

    public void setWhetherVirtual(Integer whetherVirtual) {
        this.whetherVirtual = whetherVirtual;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public Long getCategroyId() {
        return categroyId;
    }

    public void setCategroyId(Long categroyId) {
        this.categroyId = categroyId;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public BigDecimal getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(BigDecimal totalPoint) {
        this.totalPoint = totalPoint;
    }

    public BigDecimal getCustomizePrice() {
        return customizePrice;
    }

    public void setCustomizePrice(BigDecimal customizePrice) {
        this.customizePrice = customizePrice;
    }

    public BigDecimal getTotalPointDeduction() {
        return totalPointDeduction;
    }

    public void setTotalPointDeduction(BigDecimal totalPointDeduction) {
        this.totalPointDeduction = totalPointDeduction;
    }

    public BigDecimal getShareBirthdayDiscount() {
        return shareBirthdayDiscount;
    }

    public void setShareBirthdayDiscount(BigDecimal shareBirthdayDiscount) {
        this.shareBirthdayDiscount = shareBirthdayDiscount;
    }

    public BigDecimal getShareCouponDiscount() {
        return shareCouponDiscount;
    }

    public void setShareCouponDiscount(BigDecimal shareCouponDiscount) {
        this.shareCouponDiscount = shareCouponDiscount;
    }

    public String getCampignCode() {
        return campignCode;
    }

    public void setCampignCode(String campignCode) {
        this.campignCode = campignCode;
    }

    public Integer getSourceId() {
        return sourceId;
    }

    public void setSourceId(Integer sourceId) {
        this.sourceId = sourceId;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }

    /**
     * Returns the boxed value; using it directly in an if condition throws NullPointerException
     * when it is unset.
     */
    public Boolean isRecipeExist() {
        return recipeExist;
    }

    public void setRecipeExist(Boolean recipeExist) {
        this.recipeExist = recipeExist;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        // Assigns the reference, so mutating the passed Date afterwards changes the stored
        // delivery date.
        this.deliveryDate = deliveryDate;
    }

    public Integer getFlowerMonProductionType() {
        return flowerMonProductionType;
    }

    public void setFlowerMonProductionType(Integer flowerMonProductionType) {
        this.flowerMonProductionType = flowerMonProductionType;
    }

    public Integer getProdQuantity() {
        return prodQuantity;
    }

    public void setProdQuantity(Integer prodQuantity) {
        this.prodQuantity = prodQuantity;
    }
}
