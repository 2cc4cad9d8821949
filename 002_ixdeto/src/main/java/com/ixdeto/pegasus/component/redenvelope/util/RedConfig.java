/*
 * Holds a red envelope configuration as plain mutable state: two integer totals and a list of
 * RedElement entries. Nothing checks that the totals agree with the list.
 */
package com.ixdeto.pegasus.component.redenvelope.util;

import java.util.List;

/**
 * 红包配置
 */
class RedConfig {
	/**
	 * 红包个数
	 */
	Integer totalCount;
	/**
	 * 红包总数
	 */
	Integer totalNum;
	/**
	 * 红包列表
	 */
	List<RedElement> redElementList;

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	public Integer getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(Integer totalNum) {
		this.totalNum = totalNum;
	}

	public List<RedElement> getRedElementList() {
		return redElementList;
	}

	/**
	 * Keeps the given list reference as is, so later changes to that list show through
	 * getRedElementList.
	 */
	public void setRedElementList(List<RedElement> redElementList) {
		this.redElementList = redElementList;
	}
}
