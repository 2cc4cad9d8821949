package com.ixdeto.pegasus.service.purchase.model;

/**
 * A SKU category (table pcs_sku_category): a back category of the purchase center or a front
 * category of the shop, told apart by its type.
 */
public class PcsSkuCategory {

	private Long id;
	private String code;
	private String name;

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
}
