/*
 * Serializable bean carrying a product code plus three strings for a watermark picture and its
 * small and large icons. toString renders all four fields by name through commons-lang
 * ToStringBuilder.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * @ClassName：ProductWatermarkVO 
 * @Description: 货品水印配置VO
 */
public class ProductWatermarkVO implements Serializable{
	
	private String productCode;
	private String picName;
	private String smallIcon;
	private String lagerIcon;
	
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public String getPicName() {
		return picName;
	}
	public void setPicName(String picName) {
		this.picName = picName;
	}
	public String getSmallIcon() {
		return smallIcon;
	}
	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}
	public String getLagerIcon() {
		return lagerIcon;
	}
	public void setLagerIcon(String lagerIcon) {
		this.lagerIcon = lagerIcon;
	}
	/**
	 * The default ToStringStyle gives the form
	 * ClassName@hash[productCode=...,picName=...,smallIcon=...,lagerIcon=...], and a null field
	 * prints as <null>.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this)
			.append("productCode", productCode)
			.append("picName", picName)
			.append("smallIcon", smallIcon)
			.append("lagerIcon", lagerIcon)
			.toString();
	}
}
