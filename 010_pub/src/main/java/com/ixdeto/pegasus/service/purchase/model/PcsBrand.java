/*
 * Plain bean for one purchase-center brand row, carrying its id, name and nameCn behind getters
 * and setters; the facade's brand lookup returns lists of it.
 */
package com.ixdeto.pegasus.service.purchase.model;

/**
 * A brand of the purchase center (table pcs_brand).
 */
public class PcsBrand {

	private Long id;
	private String name;
	private String nameCn;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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
}
