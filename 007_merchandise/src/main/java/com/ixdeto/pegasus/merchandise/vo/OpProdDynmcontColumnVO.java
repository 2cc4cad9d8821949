/*
 * Describes one dynamic column definition: its id, Chinese and English titles, required, open and
 * valid flags, sort order, remark and an oldContent string. It also holds two separate lists of
 * OpProdDynmDetailsVO. Each accessor only stores or returns its field, and both lists stay null
 * until set.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.util.List;

public class OpProdDynmcontColumnVO implements Serializable {
	
	private Long id;
    
	private String titleCn; 
	
	private String titleEn; 
	
	/**
	 * The required, open and valid flags are boxed Integers, so each can be null as well as any
	 * number. Unboxing a null flag throws a NullPointerException.
	 */
	private Integer isRequired;   
	
	private Integer isOpen;
	
	private Integer sort;
	
	private String demo;
	
	private Integer isValid;
	
	/**
	 * Stored exactly as given; nothing in this class compares it with any current content.
	 */
	private String oldContent;

	/**
	 * No initializer, so this is null until setOpProdDynmDetailsVOList is called.
	 */
	private List<OpProdDynmDetailsVO> opProdDynmDetailsVOList;

	public List<OpProdDynmDetailsVO> getOpProdDynmDetailsVOList() {
		return opProdDynmDetailsVOList;
	}

	public void setOpProdDynmDetailsVOList(
			List<OpProdDynmDetailsVO> opProdDynmDetailsVOList) {
		this.opProdDynmDetailsVOList = opProdDynmDetailsVOList;
	}

	public String getOldContent() {
		return oldContent;
	}

	public void setOldContent(String oldContent) {
		this.oldContent = oldContent;
	}

	/**
	 * Declared partway down the class but a normal field. It is independent of
	 * opProdDynmDetailsVOList even though both hold the same element type, so setting one leaves
	 * the other untouched.
	 */
	private List<OpProdDynmDetailsVO> dynmExcelList;

	public List<OpProdDynmDetailsVO> getDynmExcelList() {
		return dynmExcelList;
	}

	public void setDynmExcelList(List<OpProdDynmDetailsVO> dynmExcelList) {
		this.dynmExcelList = dynmExcelList;
	}

	public String getTitleEn() {
		return titleEn;
	}

	public void setTitleEn(String titleEn) {
		this.titleEn = titleEn;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitleCn() {
		return titleCn;
	}

	public void setTitleCn(String titleCn) {
		this.titleCn = titleCn;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public Integer getIsRequired() {
		return isRequired;
	}

	public void setIsRequired(Integer isRequired) {
		this.isRequired = isRequired;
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

	public Integer getIsValid() {
		return isValid;
	}

	public void setIsValid(Integer isValid) {
		this.isValid = isValid;
	}

}
