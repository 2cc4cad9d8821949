/*
 * Describes one goods line of a HaiTaoPersonOrder, holding its order and package ids, product
 * codes, quantity and price, weights, units, tax, discount, payment and freight figures. Each
 * field has a plain getter and setter; GoodsUrl and Note have uppercase-initial names and
 * @JSONField on their getters so fastjson writes those exact keys. Nothing is computed or checked.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;

public class HaiTaoPersonOrderGoods {

	/**
	 * Both ids are boxed Longs that stay null until set; the parent HaiTaoPersonOrder does not
	 * fill them in.
	 */
	private Long orderId;
	//包裹ID
	private Long packageId;
	private String goodsPtcode;					//【商品编号】
	private String goodsName;					//【商品名称】
	private String brand;						//【品牌】
	private String goodSpec;					//【规格】
	private String goodSize;					//【尺寸】
	/**
	 * goodsNum, goodsPrice and goodsTotal are independent Doubles: setting 2.0 and 10.5 does not
	 * produce 21.0 in goodsTotal, and binary floating point may store prices such as 0.1
	 * inexactly.
	 */
	private Double goodsNum;					//【数量
	private Double goodsPrice;					//【价格】
	private Double goodsTotal;					//【总价】
	private String curr;
	/**
	 * Gross and net weight are separate BigDecimals; no check keeps suttleWeight at or below
	 * goodsGweight.
	 */
	private BigDecimal goodsGweight;//毛重
	private BigDecimal suttleWeight;//净重
	private String GoodsUrl;
	private String Note;	
	private String ycgCode;
	private String hsCode;
	private String goodsBarcode ;
	private String goodsUnitcode ;
	/**
	 * The legal unit code and quantity sit apart from goodsUnitcode and goodsNum; no conversion
	 * between the two unit systems happens here.
	 */
	private String goodsLegalUnitcode;
	private BigDecimal goodsLegalUnitQuantity;
	/**
	 * saleTax is stored as given, not computed from vatRate, goodsPrice or goodsNum, so changing
	 * the rate leaves the tax unchanged.
	 */
	private BigDecimal vatRate;
	private BigDecimal saleTax;
	private String skuCode;
	//优惠金额
	private BigDecimal customsDiscount;
	/**
	 * Set per line and not copied from the order's clearanceWay, so a line can disagree with its
	 * order.
	 */
	private Integer clearanceWay;
	//实付款
	private BigDecimal acturalPaid;
	//运费
	private BigDecimal freight;
	/**
	 * Unlike the order's getPackageid, this accessor gives bean tools the property name packageId.
	 */
	public Long getPackageId() {
		return packageId;
	}
	public void setPackageId(Long packageId) {
		this.packageId = packageId;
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
	 * Without the annotation fastjson would name this property goodsUrl after the getter; with it
	 * the key is GoodsUrl, and Note below is handled the same way.
	 */
	@JSONField(name = "GoodsUrl")
	public String getGoodsUrl() {
		return GoodsUrl;
	}
	public void setGoodsUrl(String goodsUrl) {
		GoodsUrl = goodsUrl;
	}
	@JSONField(name = "Note")
	public String getNote() {
		return Note;
	}
	public void setNote(String note) {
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
