/*
 * Holds the customs data for one SKU: its record number, item number and inspection specification.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;

/**
 * Its four fields share names and types with PcsSkuOwnImportVO, so values can be copied across
 * field by field; unlike that class, this one implements Serializable and fixes its
 * serialVersionUID.
 */
public class PcsSkuCustomsInfoVO implements Serializable {
	private static final long serialVersionUID = -2773312345590628901L;
	private String skuCode;
	
	private String customsRecordNumber;
	
	private String itemNumber;
	
	private String nationalInspectionSpecification; 

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getCustomsRecordNumber() {
		return customsRecordNumber;
	}

	public void setCustomsRecordNumber(String customsRecordNumber) {
		this.customsRecordNumber = customsRecordNumber;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	public String getNationalInspectionSpecification() {
		return nationalInspectionSpecification;
	}

	public void setNationalInspectionSpecification(String nationalInspectionSpecification) {
		this.nationalInspectionSpecification = nationalInspectionSpecification;
	}
}
