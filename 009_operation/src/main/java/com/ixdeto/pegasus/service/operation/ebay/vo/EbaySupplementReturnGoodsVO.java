/*
 * Plain data holder for a return-goods request: shop and goods identity, customs area and
 * warehouse codes, total gross weight, request date, remark and a list of line items. Callers fill
 * it through the setters and read it back through the getters. No value is checked, converted or
 * defaulted, so every field stays null until set.
 */
package com.ixdeto.pegasus.service.operation.ebay.vo;

import java.math.BigDecimal;
import java.util.List;

public class EbaySupplementReturnGoodsVO {

	private String shopId;          //店铺ID
	private String merchId;         //商品ID
	private String merchName;       //商品名称
	private String thirdPartyMerchCode; //第三方商品编码
	private String thirdPartyMerchName; //第三方商品名称
	private String merchReturnDocSn;    //退货申请单
	private String cusCode;             //关区
	private String bondedCode;          //保税仓库代码
	private String wareCode;            //海关仓库代码
	/**
	 * BigDecimal keeps the weight exact, with no binary rounding, when it is summed or compared.
	 */
	private BigDecimal grossWeight;    //退货商品总毛重
	/**
	 * Kept as text. Nothing here parses or checks the date format.
	 */
	private String billTime;          //退货申请日期
	private String remark;            //备注
	/**
	 * Detail lines of the request. Null until set, and never replaced by an empty list.
	 */
	private List<EbaySupplementReturnGoodsItemVO> item; //单据详情

	/**
	 * Five spare text fields with no meaning given in this class. Whatever the caller sets is
	 * passed through unchanged.
	 */
	private String exField1;
	private String exField2;
	private String exField3;
	private String exField4;
	private String exField5;


	public String getShopId() {
		return shopId;
	}


	public void setShopId(String shopId) {
		this.shopId = shopId;
	}


	public String getMerchId() {
		return merchId;
	}


	public void setMerchId(String merchId) {
		this.merchId = merchId;
	}


	public String getMerchName() {
		return merchName;
	}


	public void setMerchName(String merchName) {
		this.merchName = merchName;
	}


	public String getThirdPartyMerchCode() {
		return thirdPartyMerchCode;
	}


	public void setThirdPartyMerchCode(String thirdPartyMerchCode) {
		this.thirdPartyMerchCode = thirdPartyMerchCode;
	}


	public String getThirdPartyMerchName() {
		return thirdPartyMerchName;
	}


	public void setThirdPartyMerchName(String thirdPartyMerchName) {
		this.thirdPartyMerchName = thirdPartyMerchName;
	}


	public String getMerchReturnDocSn() {
		return merchReturnDocSn;
	}


	public void setMerchReturnDocSn(String merchReturnDocSn) {
		this.merchReturnDocSn = merchReturnDocSn;
	}


	public String getCusCode() {
		return cusCode;
	}


	public void setCusCode(String cusCode) {
		this.cusCode = cusCode;
	}


	public String getBondedCode() {
		return bondedCode;
	}


	public void setBondedCode(String bondedCode) {
		this.bondedCode = bondedCode;
	}


	public String getWareCode() {
		return wareCode;
	}


	public void setWareCode(String wareCode) {
		this.wareCode = wareCode;
	}


	public BigDecimal getGrossWeight() {
		return grossWeight;
	}


	public void setGrossWeight(BigDecimal grossWeight) {
		this.grossWeight = grossWeight;
	}


	public String getBillTime() {
		return billTime;
	}


	public void setBillTime(String billTime) {
		this.billTime = billTime;
	}


	public String getRemark() {
		return remark;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	/**
	 * Returns the stored list itself, so changes made by the caller show up in this object.
	 */
	public List<EbaySupplementReturnGoodsItemVO> getItem() {
		return item;
	}


	/**
	 * Stores the caller's list reference without copying it. Later edits to that list change this
	 * object's items.
	 */
	public void setItem(List<EbaySupplementReturnGoodsItemVO> item) {
		this.item = item;
	}


	public String getExField1() {
		return exField1;
	}


	public void setExField1(String exField1) {
		this.exField1 = exField1;
	}


	public String getExField2() {
		return exField2;
	}


	public void setExField2(String exField2) {
		this.exField2 = exField2;
	}


	public String getExField3() {
		return exField3;
	}


	public void setExField3(String exField3) {
		this.exField3 = exField3;
	}


	public String getExField4() {
		return exField4;
	}


	public void setExField4(String exField4) {
		this.exField4 = exField4;
	}


	public String getExField5() {
		return exField5;
	}


	public void setExField5(String exField5) {
		this.exField5 = exField5;
	}



}
