/*
 * Describes one dynamic field of a product: its template's id, type and name, its Chinese and
 * English titles, a display flag, its content, sort order, remark and column order. It also
 * carries two lists that start as null: content rows of OpProdDynmDetailsContentVO, and
 * dynmExcelList, which holds further objects of this same type. Each accessor only stores or
 * returns the reference it is given.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.util.List;

public class OpProdDynmDetailsVO implements Serializable {
	
	private Long id; 
	
	private String prodCode;//商品code
	
	private Long prodId;//prodId

	/**
	 * dynmcontId and dynmcontType are Integer here, while OpProdDynmDetailsLogVO keeps the same
	 * kinds of values as Long, so moving values between them needs a conversion.
	 */
	private Integer dynmcontId;//动态模板ID
	
	private Integer dynmcontType;//动态类型
	
	private String dynmcontTitle;//动态模板名称

	private String titleCn;//中文动态名称
	
	private String titleEn;//英文动态名称
	
	/**
	 * A boxed Integer rather than a boolean, so null is possible alongside any set value; unboxing
	 * a null would throw.
	 */
	private Integer isOpen;//是否显示
		
	private String dynmcontContent;//动态内容
	
	private Integer sort;//动态标题排序
	
	private String demo;  //备注
	
	/**
	 * Carries the same columnSort value that OpProdDynmDetailVO and OpProdDynmTitleVO hold.
	 */
	private Integer columnSort;   //列排序
	
	/**
	 * Has no initializer, so getDetailsContentVOList returns null until it is set; check for null
	 * before iterating.
	 */
	private List<OpProdDynmDetailsContentVO> detailsContentVOList;
	
	/**
	 * Nests objects of this same class, which can in turn hold their own dynmExcelList. A
	 * recursive walk must stop at null lists and at any object that appears twice.
	 */
	private List<OpProdDynmDetailsVO> dynmExcelList;

	public List<OpProdDynmDetailsVO> getDynmExcelList() {
		return dynmExcelList;
	}

	public void setDynmExcelList(List<OpProdDynmDetailsVO> dynmExcelList) {
		this.dynmExcelList = dynmExcelList;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getDynmcontType() {
		return dynmcontType;
	}

	public void setDynmcontType(Integer dynmcontType) {
		this.dynmcontType = dynmcontType;
	}

	public String getDynmcontTitle() {
		return dynmcontTitle;
	}

	public void setDynmcontTitle(String dynmcontTitle) {
		this.dynmcontTitle = dynmcontTitle;
	}

	public String getDynmcontContent() {
		return dynmcontContent;
	}

	public void setDynmcontContent(String dynmcontContent) {
		this.dynmcontContent = dynmcontContent;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public Integer getDynmcontId() {
		return dynmcontId;
	}

	public void setDynmcontId(Integer dynmcontId) {
		this.dynmcontId = dynmcontId;
	}

	public List<OpProdDynmDetailsContentVO> getDetailsContentVOList() {
		return detailsContentVOList;
	}

	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setDetailsContentVOList(List<OpProdDynmDetailsContentVO> detailsContentVOList) {
		this.detailsContentVOList = detailsContentVOList;
	}

	public String getProdCode() {
		return prodCode;
	}

	public void setProdCode(String prodCode) {
		this.prodCode = prodCode;
	}

	public Long getProdId() {
		return prodId;
	}

	public void setProdId(Long prodId) {
		this.prodId = prodId;
	}

	public String getTitleCn() {
		return titleCn;
	}

	public void setTitleCn(String titleCn) {
		this.titleCn = titleCn;
	}

	public Integer getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(Integer isOpen) {
		this.isOpen = isOpen;
	}

	public String getDemo() {
		return demo;
	}

	public void setDemo(String demo) {
		this.demo = demo;
	}

	public Integer getColumnSort() {
		return columnSort;
	}

	public void setColumnSort(Integer columnSort) {
		this.columnSort = columnSort;
	}

	public String getTitleEn() {
		return titleEn;
	}

	public void setTitleEn(String titleEn) {
		this.titleEn = titleEn;
	}
	
	
	

}
