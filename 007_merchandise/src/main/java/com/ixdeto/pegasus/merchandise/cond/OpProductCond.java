/*
 * Serializable bean of nullable product filters: identity fields (id, code, name), two status
 * Integers, a combined flag and three with* flags. All are boxed, so each can be absent instead of
 * false or 0. The class does no validation or defaulting.
 */
package com.ixdeto.pegasus.merchandise.cond;

import java.io.Serializable;

/**
 * Filters of the product list, and the audit fields of a combined product.
 */
public class OpProductCond implements Serializable {

	/**
	 * Fixed at 1L, so older serialized forms stay readable after compatible changes such as added
	 * fields.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;
	private String code;
	private String name;
	/**
	 * Both statuses are plain Integers; this class gives their values no meaning.
	 */
	private Integer prodStatus;
	private Integer changeStatus;
	private Boolean combined;
	/**
	 * The with* flags are Boolean, not boolean, so null, false and true are three distinct states
	 * for whatever reads them.
	 */
	private Boolean withAttribute;
	private Boolean withSpv;
	private Boolean withSku;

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

	public Integer getProdStatus() {
		return prodStatus;
	}

	public void setProdStatus(Integer prodStatus) {
		this.prodStatus = prodStatus;
	}

	public Integer getChangeStatus() {
		return changeStatus;
	}

	public void setChangeStatus(Integer changeStatus) {
		this.changeStatus = changeStatus;
	}

	public Boolean getCombined() {
		return combined;
	}

	public void setCombined(Boolean combined) {
		this.combined = combined;
	}

	public Boolean getWithAttribute() {
		return withAttribute;
	}

	public void setWithAttribute(Boolean withAttribute) {
		this.withAttribute = withAttribute;
	}

	public Boolean getWithSpv() {
		return withSpv;
	}

	public void setWithSpv(Boolean withSpv) {
		this.withSpv = withSpv;
	}

	public Boolean getWithSku() {
		return withSku;
	}

	public void setWithSku(Boolean withSku) {
		this.withSku = withSku;
	}
}
