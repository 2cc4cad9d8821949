/*
 * Carries one dynamic content row keyed by an id, with its type, title, content and title sort
 * order. The fields match OpProdDynmDetailVO apart from the id, and this class has no column
 * category.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;

public class OpProdDynmDetailsContentVO implements Serializable {

	/**
	 * A boxed Long, so it can be null, and code that compares ids must allow for that.
	 */
	private Long id;

	// 动态类型
	private Integer dynmType;

	// 动态标题
	private String dynmTitle;

	// 动态内容
	private String dynmContent;

	// 动态标题排序
	private Integer sort;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getDynmType() {
		return dynmType;
	}

	public void setDynmType(Integer dynmType) {
		this.dynmType = dynmType;
	}

	public String getDynmTitle() {
		return dynmTitle;
	}

	public void setDynmTitle(String dynmTitle) {
		this.dynmTitle = dynmTitle;
	}

	public String getDynmContent() {
		return dynmContent;
	}

	public void setDynmContent(String dynmContent) {
		this.dynmContent = dynmContent;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

}
