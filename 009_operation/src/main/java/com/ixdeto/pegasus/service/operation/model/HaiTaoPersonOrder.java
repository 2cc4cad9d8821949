/*
 * Carries one person's declared import order with its goods lines (HaiTaoPersonOrderGoods) and
 * images (HaiTaoImage), plus buyer, sender, customs, payment and time-window data. Fields are
 * paired with plain getters and setters; six fields whose names start with an uppercase letter get
 * @JSONField on their getters so fastjson writes them under those exact capitalised keys. No
 * method validates or derives anything, so totals, weights and discounts are kept only as the
 * setters supplied them.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class HaiTaoPersonOrder {

	private Long id;
	private String EntRecordNo;					//单据编号
	private String EntInternalNo;				//企业内部订单号
	private String pfreightNo;					//物流单号
	private String expressNum;					//物流包裹号
	private String orderSn;						//海淘订单号
	private String DeclareCustoms;				//申报海关】
	private String IePort;						//进口口岸】
	private String Voyage;						//进出境运输工具名称】
	/**
	 * The import date is a java.sql.Timestamp, whereas startTime and endTime are java.util.Date;
	 * setIeDate needs a Timestamp, so a plain Date has to be wrapped first, e.g. new
	 * Timestamp(date.getTime()).
	 */
	private Timestamp IeDate;					//进口日期】
	private String buyerName;					//用户姓名】
	private String provinceCode;				//省份】
	private String postCode;					//邮编】
	private String buyerAddress;				//用户地址】
	private String buyerIdcard;					//用户身份证号
	/**
	 * num and goodsGweight are standalone totals: with two goods lines of quantity 1.0 and 2.0,
	 * num stays null until setNum(3L) is called, and line weights are not summed either.
	 */
	private Long num;							//货品总件数】
	private Double goodsGweight;				//毛重
	private String senderCity;					//【发件人市
	private String senderCountryCode;			//【发件人所在国家代码】
	private String senderName;					//【发件人名称】
	private String senderAddress;				//【发件人地址】
	private String recipientPhoneNo;			//user电话】
	private String orderMessage;				//买家留言】
	private String curr;						//【币种
	/**
	 * The imgFront and imgBack strings are independent of the img list; setting one does not touch
	 * the other.
	 */
	private String imgFront;					//【身份证正面】
	private String imgBack;						//【身份证反面】
	/**
	 * No check that startTime precedes endTime; either may be null or later than the other.
	 */
	private Date startTime;
	private Date endTime;
	private String districtName;				//收货人的所在地区
	private String cityCode;
	/**
	 * Exposed only through getPackageid and setPackageid, so bean-based tools and fastjson see the
	 * property as packageid rather than packageId, the name HaiTaoPersonOrderGoods uses.
	 */
	private Long packageId;
	private BigDecimal customsDiscount;//优惠金额
	/**
	 * Both lists are stored and returned by reference, not copied, and the lines' own orderId and
	 * packageId are not filled from this order's id or packageId.
	 */
	private List<HaiTaoPersonOrderGoods> goods;
	private List<HaiTaoImage> img;
	/**
	 * 清关方式：
	 * 			1:快清
	 * 			0:普清
	 * */
	private Integer clearanceWay;	
	//订单收款凭证号
	private String tradeNo;
	//实付款
	private BigDecimal acturalPaid;
	
	/**
	 * Order-level paid amount, stored as set; it is not summed from the goods lines' acturalPaid
	 * or reduced by customsDiscount, e.g. lines paying 50 and 30 leave this field null until set.
	 */
	public BigDecimal getActuralPaid() {
		return acturalPaid;
	}
	public void setActuralPaid(BigDecimal acturalPaid) {
		this.acturalPaid = acturalPaid;
	}
	public String getTradeNo() {
		return tradeNo;
	}
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
	/**
	 * Any Integer, including null or values other than 1 and 0, is stored; the goods lines hold
	 * their own clearanceWay, which this setter does not update.
	 */
	public Integer getClearanceWay() {
		return clearanceWay;
	}
	public void setClearanceWay(Integer clearanceWay) {
		this.clearanceWay = clearanceWay;
	}
	public Long getPackageid() {
		return packageId;
	}
	public void setPackageid(Long packageid) {
		this.packageId = packageid;
	}
	public String getDistrictName() {
		return districtName;
	}
	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	public String getImgFront() {
		return imgFront;
	}
	public void setImgFront(String imgFront) {
		this.imgFront = imgFront;
	}
	public String getImgBack() {
		return imgBack;
	}
	public void setImgBack(String imgBack) {
		this.imgBack = imgBack;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public List<HaiTaoPersonOrderGoods> getGoods() {
		return goods;
	}
	public void setGoods(List<HaiTaoPersonOrderGoods> goods) {
		this.goods = goods;
	}
	public List<HaiTaoImage> getImg() {
		return img;
	}
	public void setImg(List<HaiTaoImage> img) {
		this.img = img;
	}
	/**
	 * Gross weight is a Double here, so values such as 0.1 are held as binary approximations,
	 * unlike the BigDecimal weights on the goods lines.
	 */
	public Double getGoodsGweight() {
		return goodsGweight;
	}
	public void setGoodsGweight(Double goodsGweight) {
		this.goodsGweight = goodsGweight;
	}
	/**
	 * fastjson would otherwise derive the key entRecordNo from this getter; the annotation keeps
	 * the capitalised EntRecordNo, and the same holds for the other annotated getters below.
	 */
	@JSONField(name = "EntRecordNo")
	public String getEntRecordNo() {
		return EntRecordNo;
	}
	public void setEntRecordNo(String entRecordNo) {
		EntRecordNo = entRecordNo;
	}
	@JSONField(name = "EntInternalNo")
	public String getEntInternalNo() {
		return EntInternalNo;
	}
	public void setEntInternalNo(String entInternalNo) {
		EntInternalNo = entInternalNo;
	}
	public String getPfreightNo() {
		return pfreightNo;
	}
	public void setPfreightNo(String pfreightNo) {
		this.pfreightNo = pfreightNo;
	}
	public String getExpressNum() {
		return expressNum;
	}
	public void setExpressNum(String expressNum) {
		this.expressNum = expressNum;
	}
	public String getOrderSn() {
		return orderSn;
	}
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}
	@JSONField(name = "DeclareCustoms")
	public String getDeclareCustoms() {
		return DeclareCustoms;
	}
	public void setDeclareCustoms(String declareCustoms) {
		DeclareCustoms = declareCustoms;
	}
	@JSONField(name = "IePort")
	public String getIePort() {
		return IePort;
	}
	public void setIePort(String iePort) {
		IePort = iePort;
	}
	@JSONField(name = "Voyage")
	public String getVoyage() {
		return Voyage;
	}
	public void setVoyage(String voyage) {
		Voyage = voyage;
	}
	@JSONField(name = "IeDate")
	public Timestamp getIeDate() {
		return IeDate;
	}
	public void setIeDate(Timestamp ieDate) {
		IeDate = ieDate;
	}
	public String getBuyerName() {
		return buyerName;
	}
	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}
	public String getProvinceCode() {
		return provinceCode;
	}
	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
	public String getPostCode() {
		return postCode;
	}
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
	public String getBuyerAddress() {
		return buyerAddress;
	}
	public void setBuyerAddress(String buyerAddress) {
		this.buyerAddress = buyerAddress;
	}
	public String getBuyerIdcard() {
		return buyerIdcard;
	}
	public void setBuyerIdcard(String buyerIdcard) {
		this.buyerIdcard = buyerIdcard;
	}
	public Long getNum() {
		return num;
	}
	public void setNum(Long num) {
		this.num = num;
	}
	public String getSenderCountryCode() {
		return senderCountryCode;
	}
	public void setSenderCountryCode(String senderCountryCode) {
		this.senderCountryCode = senderCountryCode;
	}
	public String getSenderName() {
		return senderName;
	}
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
	public String getSenderAddress() {
		return senderAddress;
	}
	public void setSenderAddress(String senderAddress) {
		this.senderAddress = senderAddress;
	}
	public String getRecipientPhoneNo() {
		return recipientPhoneNo;
	}
	public void setRecipientPhoneNo(String recipientPhoneNo) {
		this.recipientPhoneNo = recipientPhoneNo;
	}
	public String getOrderMessage() {
		return orderMessage;
	}
	public void setOrderMessage(String orderMessage) {
		this.orderMessage = orderMessage;
	}
	public String getCurr() {
		return curr;
	}
	public void setCurr(String curr) {
		this.curr = curr;
	}
	public String getSenderCity() {
		return senderCity;
	}
	public void setSenderCity(String senderCity) {
		this.senderCity = senderCity;
	}
	public BigDecimal getCustomsDiscount() {
		return customsDiscount;
	}
	public void setCustomsDiscount(BigDecimal customsDiscount) {
		this.customsDiscount = customsDiscount;
	}
}
