/*
 * Holds the GM figures for one second-level category, one for own brands and one for other brands,
 * together with an id and plain accessors.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class PcsSkuCategoryGmInfo implements Serializable {

	private static final long serialVersionUID = -4036409035201115776L;

	private Integer id;
	
	/**
	 * 二级类目id
	 */
	private Integer secondCategoryId;
	
	/**
	 * 自有品牌GM
	 */
	private BigDecimal ownBrandGm;
	
	/**
	 * 非自有品牌GM
	 */
	private BigDecimal nonOwnBrandGm;
	

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	
	

	public Integer getSecondCategoryId() {
		return secondCategoryId;
	}

	public void setSecondCategoryId(Integer secondCategoryId) {
		this.secondCategoryId = secondCategoryId;
	}

	/**
	 * Both GM values are BigDecimal and stay null until set, so callers doing arithmetic on them
	 * must handle null first.
	 */
	public BigDecimal getOwnBrandGm() {
		return ownBrandGm;
	}

	public void setOwnBrandGm(BigDecimal ownBrandGm) {
		this.ownBrandGm = ownBrandGm;
	}

	public BigDecimal getNonOwnBrandGm() {
		return nonOwnBrandGm;
	}

	public void setNonOwnBrandGm(BigDecimal nonOwnBrandGm) {
		this.nonOwnBrandGm = nonOwnBrandGm;
	}
	
}
