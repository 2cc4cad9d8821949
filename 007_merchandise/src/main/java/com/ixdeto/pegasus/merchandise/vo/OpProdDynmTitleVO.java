/*
 * Groups one dynamic template entry (its id, Chinese and English names, display flag and column
 * order) with the list of OpProdDynmDetailVO details shown under it.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品动态项VO
 *
 */
public class OpProdDynmTitleVO implements Serializable {
	
	
	// 动态模板ID
	private Integer dynmcontId;
	
	// 中文动态名
	private String titleCn;
	
	// 英文动态名
	private String titleEn;
	
	// 多动态明细
	private List<OpProdDynmDetailVO> dynmDtatails;
	
	// 是否显示
	private Integer isOpen;

	// 列排序
	private Integer columnSort;
	
	/**
	 * dynmcontId is Integer here, the same type OpProdDynmDetailsVO uses.
	 */
	public Integer getDynmcontId() {
		return dynmcontId;
	}

	public void setDynmcontId(Integer dynmcontId) {
		this.dynmcontId = dynmcontId;
	}


	/**
	 * Returns the held list, which is null until setDynmDtatails is called. Bean-property tools
	 * bind this property as dynmDtatails, spelled as it stands.
	 */
	public List<OpProdDynmDetailVO> getDynmDtatails() {
		return dynmDtatails;
	}

	/**
	 * Stores the given list reference without copying it, so later changes to that list show
	 * through this object.
	 */
	public void setDynmDtatails(List<OpProdDynmDetailVO> dynmDtatails) {
		this.dynmDtatails = dynmDtatails;
	}

	public Integer getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(Integer isOpen) {
		this.isOpen = isOpen;
	}

	public String getTitleCn() {
		return titleCn;
	}

	public void setTitleCn(String titleCn) {
		this.titleCn = titleCn;
	}

	public String getTitleEn() {
		return titleEn;
	}

	public void setTitleEn(String titleEn) {
		this.titleEn = titleEn;
	}

	public Integer getColumnSort() {
		return columnSort;
	}

	public void setColumnSort(Integer columnSort) {
		this.columnSort = columnSort;
	}
	
	
}
