/*
 * Adds SKU name and supplier barcode to a package detail row, plus a read-only status label.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectAllotPackageDetail;

public class WhWmsConnectAllotPackageDetailVO extends WhWmsConnectAllotPackageDetail {
	
	private String skuName;
	private String supplierSkuBarcode;

	public String getSupplierSkuBarcode() {
		return supplierSkuBarcode;
	}

	public void setSupplierSkuBarcode(String supplierSkuBarcode) {
		this.supplierSkuBarcode = supplierSkuBarcode;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	/**
	 * Computed on each call by passing the inherited sku status to WhCommand.getSkuStatusName;
	 * nothing is stored, so the label follows later changes to the status.
	 */
	public String getSkuStatusStr(){
		return WhCommand.getSkuStatusName(getSkuStatus());
	}
	
}
