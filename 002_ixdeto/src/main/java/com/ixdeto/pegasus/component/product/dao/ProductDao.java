package com.ixdeto.pegasus.component.product.dao;

import com.ixdeto.pegasus.component.product.Product;

public interface ProductDao {

	/**
	 * The product that holds the SKU of this code, or null.
	 */
	Product getBySkuCode(String skuCode);
}
