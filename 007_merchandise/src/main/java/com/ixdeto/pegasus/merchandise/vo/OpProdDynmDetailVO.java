/*
 * Holds one dynamic detail entry of a product: its type, title, content, title sort order and
 * column category. Every accessor reads or writes its field directly, with no checks.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM derives one from the
 * class shape, and adding or renaming a field changes it.
 */
public class OpProdDynmDetailVO implements Serializable {
	
	
	// 动态类型
	private Integer dynmType;
	
    
    // 动态标题
    private String dynmTitle;
    
    
    // 动态内容
    private String dynmContent;
    
    
    // 动态标题排序
    private Integer sort;

	// 列类别
	private Integer columnSort;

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

	public Integer getDynmType() {
		return dynmType;
	}

	public void setDynmType(Integer dynmType) {
		this.dynmType = dynmType;
	}

	public Integer getColumnSort() {
		return columnSort;
	}

	public void setColumnSort(Integer columnSort) {
		this.columnSort = columnSort;
	}

}
