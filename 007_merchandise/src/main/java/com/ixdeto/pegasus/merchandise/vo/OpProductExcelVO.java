/*
 * A flat row with product id, code, two names, status and list price. It has no nested objects, so
 * each field maps straight to one cell.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A product row of the export.
 */
public class OpProductExcelVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String code;
	private String name;
	private String nameCn;
	/**
	 * The raw Integer status code. No text is derived from it here.
	 */
	private Integer prodStatus;
	/**
	 * BigDecimal keeps the price exact, and any scale or rounding comes from whoever sets it.
	 */
	private BigDecimal listPrice;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameCn() {
		return nameCn;
	}

	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}

	public Integer getProdStatus() {
		return prodStatus;
	}

	public void setProdStatus(Integer prodStatus) {
		this.prodStatus = prodStatus;
	}

	public BigDecimal getListPrice() {
		return listPrice;
	}

	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}
}
