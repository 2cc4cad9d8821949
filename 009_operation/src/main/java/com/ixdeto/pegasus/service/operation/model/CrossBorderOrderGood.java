/*
 * Holds one goods line of a cross-border order as a plain bean: order and package identifiers,
 * descriptive text, quantities, weights, customs unit and tax data, and price and discount
 * amounts. Every field starts null and is only stored and returned by its accessor pair, with no
 * checks or derived values, so any consistency between the amounts depends entirely on the code
 * that fills them. Two getters carry fastjson @JSONField names so that their JSON keys keep a
 * leading capital.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;

public class CrossBorderOrderGood {

    private Long orderId;
    private Long packageId;
    private String packageCode;
    private String goodsPtcode;
    private String goodsName;
    private String goodsNameEn;
    private String brand;
    private String goodSpec;
    private String material;
    private String goodSize;
    /**
     * Quantity, price and line total are Double while the other amounts are BigDecimal, so these
     * three carry binary rounding (0.1 + 0.2 gives 0.30000000000000004). When combining them with
     * the BigDecimal fields, BigDecimal.valueOf(goodsPrice) keeps the shortest decimal form,
     * whereas new BigDecimal(goodsPrice) exposes the full binary expansion.
     */
    private Double goodsNum;
    private Double goodsPrice;
    private Double goodsTotal;
    private String curr;
    /**
     * Weights use BigDecimal, so arithmetic on them needs explicit scale and rounding choices; for
     * example, divide without a MathContext throws ArithmeticException on a non-terminating result
     * such as 1 / 3.
     */
    private BigDecimal goodsGweight;
    private BigDecimal suttleWeight;
    /**
     * These two fields have upper-case names. Their setters assign them without this., and their
     * getters are annotated so that JSON output uses GoodsUrl and Note rather than the lower-case
     * names fastjson would derive from the getter names.
     */
    private String GoodsUrl;
    private String Note;
    private String ycgCode;
    private String skuCode;
    private String hsCode;
    private String goodsBarcode;
    private String goodsUnitcode;
    private String goodsLegalUnitcode;
    private BigDecimal goodsLegalUnitQuantity;
    private BigDecimal secondLegalUnitQuantity;
    private BigDecimal vatRate;
    private BigDecimal saleTax;
    private BigDecimal customsDiscount;
    /**
     * Boxed, so an unset value is null rather than 0, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer clearanceWay;
    private BigDecimal acturalPaid;
    private BigDecimal freight;
    /**
     * These six amounts are independent fields: nothing here computes totalPriceAfterApt or
     * unitPrice from the others, so changing one leaves the rest as they were.
     */
    private BigDecimal totalPrice;
    private BigDecimal totalDiscount;
    private BigDecimal aptDiscountOnHead;
    private BigDecimal totalPointDeduction;
    private BigDecimal totalPriceAfterApt;
    private BigDecimal unitPrice;

    /**
     * Accessors hand out and store references directly; for BigDecimal, String, Long and Double
     * that shares nothing mutable, since those types are immutable.
     */
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(BigDecimal totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public BigDecimal getAptDiscountOnHead() {
        return aptDiscountOnHead;
    }

    public void setAptDiscountOnHead(BigDecimal aptDiscountOnHead) {
        this.aptDiscountOnHead = aptDiscountOnHead;
    }

    public BigDecimal getTotalPointDeduction() {
        return totalPointDeduction;
    }

    public void setTotalPointDeduction(BigDecimal totalPointDeduction) {
        this.totalPointDeduction = totalPointDeduction;
    }

    public BigDecimal getTotalPriceAfterApt() {
        return totalPriceAfterApt;
    }

    public void setTotalPriceAfterApt(BigDecimal totalPriceAfterApt) {
        this.totalPriceAfterApt = totalPriceAfterApt;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getGoodsNameEn() {
        return goodsNameEn;
    }

    public void setGoodsNameEn(String goodsNameEn) {
        this.goodsNameEn = goodsNameEn;
    }

    public BigDecimal getSecondLegalUnitQuantity() {
        return secondLegalUnitQuantity;
    }

    public void setSecondLegalUnitQuantity(BigDecimal secondLegalUnitQuantity) {
        this.secondLegalUnitQuantity = secondLegalUnitQuantity;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getGoodsPtcode() {
        return goodsPtcode;
    }

    public void setGoodsPtcode(String goodsPtcode) {
        this.goodsPtcode = goodsPtcode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getGoodSpec() {
        return goodSpec;
    }

    public void setGoodSpec(String goodSpec) {
        this.goodSpec = goodSpec;
    }

    public String getGoodSize() {
        return goodSize;
    }

    public void setGoodSize(String goodSize) {
        this.goodSize = goodSize;
    }

    /**
     * Returns null when never set, so double n = getGoodsNum() throws NullPointerException; check
     * for null before unboxing.
     */
    public Double getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(Double goodsNum) {
        this.goodsNum = goodsNum;
    }

    public Double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(Double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public Double getGoodsTotal() {
        return goodsTotal;
    }

    public void setGoodsTotal(Double goodsTotal) {
        this.goodsTotal = goodsTotal;
    }

    public String getCurr() {
        return curr;
    }

    public void setCurr(String curr) {
        this.curr = curr;
    }

    public BigDecimal getGoodsGweight() {
        return goodsGweight;
    }

    public void setGoodsGweight(BigDecimal goodsGweight) {
        this.goodsGweight = goodsGweight;
    }

    public BigDecimal getSuttleWeight() {
        return suttleWeight;
    }

    public void setSuttleWeight(BigDecimal suttleWeight) {
        this.suttleWeight = suttleWeight;
    }

    /**
     * Fixes the serialized key as GoodsUrl; without it, fastjson would name the property goodsUrl
     * after the getter.
     */
    @JSONField(name = "GoodsUrl")
    public String getGoodsUrl() {
        return GoodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        // Works without this. only because the parameter goodsUrl differs in case from the field
        // GoodsUrl; renaming the parameter to GoodsUrl would make the line assign the parameter to
        // itself and leave the field unchanged.
        GoodsUrl = goodsUrl;
    }

    /**
     * Follows the same naming rule as GoodsUrl, so the key in JSON output is Note, not note.
     */
    @JSONField(name = "Note")
    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        // Relies on the same case difference between parameter and field as setGoodsUrl.
        Note = note;
    }

    public BigDecimal getCustomsDiscount() {
        return customsDiscount;
    }

    public void setCustomsDiscount(BigDecimal customsDiscount) {
        this.customsDiscount = customsDiscount;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public BigDecimal getActuralPaid() {
        return acturalPaid;
    }

    public void setActuralPaid(BigDecimal acturalPaid) {
        this.acturalPaid = acturalPaid;
    }

    public String getGoodsUnitcode() {
        return goodsUnitcode;
    }

    public void setGoodsUnitcode(String goodsUnitcode) {
        this.goodsUnitcode = goodsUnitcode;
    }

    public String getGoodsLegalUnitcode() {
        return goodsLegalUnitcode;
    }

    public void setGoodsLegalUnitcode(String goodsLegalUnitcode) {
        this.goodsLegalUnitcode = goodsLegalUnitcode;
    }

    public BigDecimal getGoodsLegalUnitQuantity() {
        return goodsLegalUnitQuantity;
    }

    public void setGoodsLegalUnitQuantity(BigDecimal goodsLegalUnitQuantity) {
        this.goodsLegalUnitQuantity = goodsLegalUnitQuantity;
    }

    public BigDecimal getVatRate() {
        return vatRate;
    }

    public void setVatRate(BigDecimal vatRate) {
        this.vatRate = vatRate;
    }

    public BigDecimal getSaleTax() {
        return saleTax;
    }

    public void setSaleTax(BigDecimal saleTax) {
        this.saleTax = saleTax;
    }

    public String getYcgCode() {
        return ycgCode;
    }

    public void setYcgCode(String ycgCode) {
        this.ycgCode = ycgCode;
    }

    public String getHsCode() {
        return hsCode;
    }

    public void setHsCode(String hsCode) {
        this.hsCode = hsCode;
    }

    public String getGoodsBarcode() {
        return goodsBarcode;
    }

    public void setGoodsBarcode(String goodsBarcode) {
        this.goodsBarcode = goodsBarcode;
    }

    public Integer getClearanceWay() {
        return clearanceWay;
    }

    public void setClearanceWay(Integer clearanceWay) {
        this.clearanceWay = clearanceWay;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }
}
