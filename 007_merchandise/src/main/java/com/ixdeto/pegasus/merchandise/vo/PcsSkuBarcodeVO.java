/*
 * Pairs a SKU code with one barcode string. Neither field is validated.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;

/**
 * The barcode of a SKU.
 */
public class PcsSkuBarcodeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A SKU with several barcodes needs one instance per barcode.
	 */
	private String skuCode;
	private String barcode;

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
}
