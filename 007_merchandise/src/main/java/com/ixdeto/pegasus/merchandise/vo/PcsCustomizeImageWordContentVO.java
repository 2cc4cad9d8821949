/*
 * Holds the display settings for one image-and-text customization option: whether it is shown, its
 * icon and caption, the text length limit, a content type list, font settings and print template
 * type. Fields are set and read only through plain accessors, with no checks beyond Java's own
 * defaults.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.util.List;

public class PcsCustomizeImageWordContentVO implements Serializable {
	private static final long serialVersionUID = -8952267697376678344L;
	/**
	 * A primitive boolean, so it reads false until setWhetherShow is called; the is-prefixed
	 * getter makes bean tools see it as the property whetherShow.
	 */
	private boolean whetherShow;
	/**
	 * 可定制类型对应的图标
	 */
	private String icon;
	private String iconText;
	
	/**
	 * 最多输入文字个数
	 */
	private Short wordLimit;
	/**
	 * 定制字体颜色列表
	 */
	private List<PcsCustomizeContentTypeVO> customizeContentTypeList;
	/**
	* 英文字体，存int
	*/
	private String englishFont;

	/**
	* 数字字体，存int
	*/
	private String digitalFont;
	
	/**
	 * 打印文件模板
	 */
	private Short printTemplateType;
	
	public String getIconText() {
		return iconText;
	}
	public void setIconText(String iconText) {
		this.iconText = iconText;
	}
	public boolean isWhetherShow() {
		return whetherShow;
	}
	public void setWhetherShow(boolean whetherShow) {
		this.whetherShow = whetherShow;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	/**
	 * Returns null when never set, and unboxing that null to short throws NullPointerException.
	 */
	public Short getWordLimit() {
		return wordLimit;
	}
	public void setWordLimit(Short wordLimit) {
		this.wordLimit = wordLimit;
	}
	/**
	 * Returns the stored list reference, not a copy, so changes a caller makes through it change
	 * this object's list.
	 */
	public List<PcsCustomizeContentTypeVO> getCustomizeContentTypeList() {
		return customizeContentTypeList;
	}
	public void setCustomizeContentTypeList(List<PcsCustomizeContentTypeVO> customizeContentTypeList) {
		this.customizeContentTypeList = customizeContentTypeList;
	}
	public String getEnglishFont() {
		return englishFont;
	}
	public void setEnglishFont(String englishFont) {
		this.englishFont = englishFont;
	}
	public String getDigitalFont() {
		return digitalFont;
	}
	public void setDigitalFont(String digitalFont) {
		this.digitalFont = digitalFont;
	}
	public Short getPrintTemplateType() {
		return printTemplateType;
	}
	public void setPrintTemplateType(Short printTemplateType) {
		this.printTemplateType = printTemplateType;
	}
}
