/*
 * Describes where and how a customization item sits: its name, position type, X and Y coordinates,
 * length, height and font size as BigDecimal, plus opacity, border display rule, placement
 * position and content type. A new instance starts with positionType 1, opacity 100,
 * borderDisplayRrule 1 and placementPosition 2; every other field is null. Each setter overwrites
 * its field, null included.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class PcsCustomizeImagePositionVO implements Serializable{
	private static final long serialVersionUID = 9142985194029654914L;
	/**
	 * 位置名称
	 */
	private String 	positionName;
	/**
	 * 0:默认,1:自定义
	 */
	private Short 	positionType=1;
	/**
	 * X坐标
	 */
	private BigDecimal positionX;
	/**
	 * Y坐标
	 */
	private BigDecimal positionY;
	/**
	 * 长
	 */
	private BigDecimal length;
	/**
	 * 高
	 */
	private BigDecimal height;
	/**
	 * 字体大小
	 */
	private BigDecimal fontSize;
	/**
	 * 透明度 0-100
	 */
	private Integer opacity=100;
	/**
	 * 范围框显示规则 0:不显示;1:显示
	 */
	private Short borderDisplayRrule=1;
	/**
	 * 置位位置
	 */
	private Short placementPosition=2;
	/**
	 * 内容类型
	 */
	private Short contentType;
	/**
	 * The 0 to 100 range in the field's comment is not enforced here, so setOpacity(150) is stored
	 * as given.
	 */
	public Integer getOpacity() {
		return opacity;
	}
	public void setOpacity(Integer opacity) {
		this.opacity = opacity;
	}
	/**
	 * The BigDecimal fields compare by scale under equals, so 1.0 and 1.00 are not equal; use
	 * compareTo to compare by value.
	 */
	public BigDecimal getPositionX() {
		return positionX;
	}
	public void setPositionX(BigDecimal positionX) {
		this.positionX = positionX;
	}
	public BigDecimal getPositionY() {
		return positionY;
	}
	public void setPositionY(BigDecimal positionY) {
		this.positionY = positionY;
	}
	public BigDecimal getLength() {
		return length;
	}
	public void setLength(BigDecimal length) {
		this.length = length;
	}
	public BigDecimal getHeight() {
		return height;
	}
	public void setHeight(BigDecimal height) {
		this.height = height;
	}
	public BigDecimal getFontSize() {
		return fontSize;
	}
	public void setFontSize(BigDecimal fontSize) {
		this.fontSize = fontSize;
	}
	
	public String getPositionName() {
		return positionName;
	}
	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}
	/**
	 * Starts at 1, which the field's comment lists as custom; 0 is listed as default.
	 */
	public Short getPositionType() {
		return positionType;
	}
	public void setPositionType(Short positionType) {
		this.positionType = positionType;
	}
	/**
	 * Starts at 1, which the field's comment lists as showing the border; 0 hides it.
	 */
	public Short getBorderDisplayRrule() {
		return borderDisplayRrule;
	}
	public void setBorderDisplayRrule(Short borderDisplayRrule) {
		this.borderDisplayRrule = borderDisplayRrule;
	}
	/**
	 * Starts at 2 on a new instance, and the setter replaces it with any Short, null included.
	 */
	public Short getPlacementPosition() {
		return placementPosition;
	}
	public void setPlacementPosition(Short placementPosition) {
		this.placementPosition = placementPosition;
	}
	/**
	 * Has no default, so this returns null until setContentType is called.
	 */
	public Short getContentType() {
		return contentType;
	}
	public void setContentType(Short contentType) {
		this.contentType = contentType;
	}
}
