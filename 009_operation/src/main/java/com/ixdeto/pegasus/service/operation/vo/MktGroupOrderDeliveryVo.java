/*
 * Holds the delivery details for a group order: destination district, zip code and address,
 * receiver and phone, planned shipping date, greeting-card template and text, express type,
 * packing remark and the SKUs to ship. It is a serializable holder with paired getters and setters
 * and no logic, so every field may be null until set.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MktGroupOrderDeliveryVo implements Serializable{

	/**
	 * The district id and the district name are set separately, and nothing here keeps them
	 * matching.
	 */
	private Long delDistrictId;// 发货区域
	private String delDistrictName;// 发货区域
	private String delZipCode;// 邮编
	private String delAddress;// 发货地址
	private String delReceiver;// 收货人
	private String delReceiverPhone;// 联系电话
	private Date delPlanedDeliveryDate;// 预计发货日期
	/**
	 * An integer code for the card template. cardContent carries the text independently of it.
	 */
	private Integer cardType;//贺卡模板
	private String cardContent;//贺卡内容
	private Integer delExpressType;// 预计物流方式
	private String packageRemark;// 包装备注
	/**
	 * Stored and returned as the same list reference, with no copy, so edits through the getter
	 * affect this object.
	 */
	private List<PcsSkuVO> skuList;
	
	public Integer getCardType() {
		return cardType;
	}
	public void setCardType(Integer cardType) {
		this.cardType = cardType;
	}
	public String getCardContent() {
		return cardContent;
	}
	public void setCardContent(String cardContent) {
		this.cardContent = cardContent;
	}
	public String getDelDistrictName() {
		return delDistrictName;
	}
	public void setDelDistrictName(String delDistrictName) {
		this.delDistrictName = delDistrictName;
	}

	public Long getDelDistrictId() {
		return delDistrictId;
	}
	public void setDelDistrictId(Long delDistrictId) {
		this.delDistrictId = delDistrictId;
	}
	public String getDelZipCode() {
		return delZipCode;
	}
	public void setDelZipCode(String delZipCode) {
		this.delZipCode = delZipCode;
	}
	public String getDelAddress() {
		return delAddress;
	}
	public void setDelAddress(String delAddress) {
		this.delAddress = delAddress;
	}
	public String getDelReceiver() {
		return delReceiver;
	}
	public void setDelReceiver(String delReceiver) {
		this.delReceiver = delReceiver;
	}
	public String getDelReceiverPhone() {
		return delReceiverPhone;
	}
	public void setDelReceiverPhone(String delReceiverPhone) {
		this.delReceiverPhone = delReceiverPhone;
	}
	public Date getDelPlanedDeliveryDate() {
		return delPlanedDeliveryDate;
	}
	public void setDelPlanedDeliveryDate(Date delPlanedDeliveryDate) {
		this.delPlanedDeliveryDate = delPlanedDeliveryDate;
	}
	public Integer getDelExpressType() {
		return delExpressType;
	}
	public void setDelExpressType(Integer delExpressType) {
		this.delExpressType = delExpressType;
	}
	public String getPackageRemark() {
		return packageRemark;
	}
	public void setPackageRemark(String packageRemark) {
		this.packageRemark = packageRemark;
	}
	public List<PcsSkuVO> getSkuList() {
		return skuList;
	}
	public void setSkuList(List<PcsSkuVO> skuList) {
		this.skuList = skuList;
	}
}
