/*
 * Holds the order part of a shipping declaration: platform and order numbers, the tracking number,
 * payment details, currency, tax and freight amounts, and the list of packages with their goods.
 * Amounts are kept as Strings, so no arithmetic or range check happens here, and the limit on the
 * subsidised payment noted below is left to callers. Two extra fields, stateType and packageId,
 * travel with the object but are skipped when fastjson writes it out.
 */
package com.ixdeto.pegasus.service.operation.weiSheng.vo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 订单信息
 */
public class Order {
	private String PlatformCode;//平台代码
	private String OrderNo;//订单编号
	private String TrackingID;  //微声返回的单号
	private String TotalPrice;  //订单金额
    /**
     * This is an Integer rather than a primitive, so it is null until it is set.
     */
    private Integer PayDeclareStatus;//订单是否申报支付金额
    private String PayType;  //支付方式
    /**
     * Both this value and TotalPrice are Strings, so they must be parsed before they can be
     * compared; for example, a total of "100.00" allows a pay money of at most "100.00".
     */
    private String PayMoney;  //支付金额（国家/平台补贴的部分：不能大于订单总金额）
    private String PaySerialNo;  //支付流水
    private String PayTime;  //支付时间
    private String OrderOrigin;  //订单来源
    private String Currency;  //币种
    private String GoodsPriceIncludeTax;  //商品金额是否包含税费
    private String NonCERI;  //是否非CERI购物
    private String ShippingFee;  //运费
    private String PostalTax; //行邮税

    /**
     * serialize=false lets this value travel with the order without appearing in the JSON that
     * fastjson produces.
     */
    @JSONField(serialize=false)
    private Integer stateType;
    
    /**
     * Like stateType, fastjson leaves this out, so it can link the order to a local package record
     * without becoming part of the payload.
     */
    @JSONField(serialize=false)
    private Long packageId;
    
    /**
     * Each package holds its own goods list, so the nesting runs order, then packages, then goods.
     */
    private List<Packages> Packages; //包裹
    private String OtherPayPrice; //非"支付金额"以外的平台扣款部分   可选填
    /**
     * This is stored as the String code "0" or "1", not as a number.
     */
    private String ServerType;   //运输方式   可选填    0：直邮    1：备货    不填控制台默认给 “1”
    private String Portcode;   //培施编码  可选填
    
	public void setPlatformCode(String PlatformCode) {
		this.PlatformCode = PlatformCode;
	}

	public String getPlatformCode() {
		return this.PlatformCode;
	}

	public void setOrderNo(String OrderNo) {
		this.OrderNo = OrderNo;
	}

	public String getOrderNo() {
		return this.OrderNo;
	}

	public void setTrackingID(String TrackingID) {
		this.TrackingID = TrackingID;
	}

	public String getTrackingID() {
		return this.TrackingID;
	}

	public void setTotalPrice(String TotalPrice) {
		this.TotalPrice = TotalPrice;
	}

	public String getTotalPrice() {
		return this.TotalPrice;
	}

	public Integer getPayDeclareStatus() {
		return PayDeclareStatus;
	}

	public void setPayDeclareStatus(Integer payDeclareStatus) {
		PayDeclareStatus = payDeclareStatus;
	}

	public void setPayType(String PayType) {
		this.PayType = PayType;
	}

	public String getPayType() {
		return this.PayType;
	}

	public void setPayMoney(String PayMoney) {
		this.PayMoney = PayMoney;
	}

	public String getPayMoney() {
		return this.PayMoney;
	}

	public void setPaySerialNo(String PaySerialNo) {
		this.PaySerialNo = PaySerialNo;
	}

	public String getPaySerialNo() {
		return this.PaySerialNo;
	}
	
	public String getPayTime() {
		return PayTime;
	}

	public void setPayTime(String payTime) {
		PayTime = payTime;
	}

	public void setOrderOrigin(String OrderOrigin) {
		this.OrderOrigin = OrderOrigin;
	}

	public String getOrderOrigin() {
		return this.OrderOrigin;
	}

	public void setCurrency(String Currency) {
		this.Currency = Currency;
	}

	public String getCurrency() {
		return this.Currency;
	}

	public void setGoodsPriceIncludeTax(String GoodsPriceIncludeTax) {
		this.GoodsPriceIncludeTax = GoodsPriceIncludeTax;
	}

	public String getGoodsPriceIncludeTax() {
		return this.GoodsPriceIncludeTax;
	}

	public void setNonCERI(String NonCERI) {
		this.NonCERI = NonCERI;
	}

	public String getNonCERI() {
		return this.NonCERI;
	}

	public String getShippingFee() {
		return ShippingFee;
	}

	public void setShippingFee(String shippingFee) {
		ShippingFee = shippingFee;
	}

	public void setPackages(List<Packages> Packages) {
		this.Packages = Packages;
	}

	public List<Packages> getPackages() {
		return this.Packages;
	}

	public String getOtherPayPrice() {
		return OtherPayPrice;
	}

	public void setOtherPayPrice(String otherPayPrice) {
		OtherPayPrice = otherPayPrice;
	}

	public String getServerType() {
		return ServerType;
	}

	public void setServerType(String serverType) {
		ServerType = serverType;
	}

	public String getPortcode() {
		return Portcode;
	}

	public void setPortcode(String portcode) {
		Portcode = portcode;
	}

	public Integer getStateType() {
		return stateType;
	}

	public void setStateType(Integer stateType) {
		this.stateType = stateType;
	}

	public Long getPackageId() {
		return packageId;
	}

	public void setPackageId(Long packageId) {
		this.packageId = packageId;
	}

	public String getPostalTax() {
		return PostalTax;
	}

	public void setPostalTax(String postalTax) {
		PostalTax = postalTax;
	}
    
    
}
