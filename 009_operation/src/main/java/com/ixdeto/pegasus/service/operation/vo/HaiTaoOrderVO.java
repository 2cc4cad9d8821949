/*
 * Groups the recipient and package details of one outgoing order as Strings: codes, address,
 * identity number, item count, phone and message. They are exposed through plain accessors that do
 * no checks or conversion.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class HaiTaoOrderVO {
    /**位控编号**/
    private String orderCode;

    /**秃鹫出库单号**/
    private String packageCode;

    /**收件人地区编码**/
    private String districtCode;

    /**收件人邮政编码**/
    private String postCode;

    /**收件人地址**/
    private String buyerAddress;

    /**收件人身份证**/
    private String buyerIdcard;

    /**商品个数**/
    private String num;
    
    /**买家手机号**/
    private String recipientPhoneNo;
    
    /**订单留言**/
    private String orderMessage;
    
    
	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getPackageCode() {
		return packageCode;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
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

	/**
	 * The identity number is stored exactly as given; no format or length check happens here.
	 */
	public void setBuyerIdcard(String buyerIdcard) {
		this.buyerIdcard = buyerIdcard;
	}

	public String getNum() {
		return num;
	}

	/**
	 * The item count is text, so a caller must parse it and handle a null or non-numeric value
	 * itself.
	 */
	public void setNum(String num) {
		this.num = num;
	}

	public String getRecipientPhoneNo() {
		return recipientPhoneNo;
	}

	/**
	 * The phone number is kept as text, so leading zeros or a plus sign survive unchanged.
	 */
	public void setRecipientPhoneNo(String recipientPhoneNo) {
		this.recipientPhoneNo = recipientPhoneNo;
	}

	public String getOrderMessage() {
		return orderMessage;
	}

	public void setOrderMessage(String orderMessage) {
		this.orderMessage = orderMessage;
	}

    
}
