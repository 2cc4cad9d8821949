package com.ixdeto.pegasus.component.product.dao;

import com.ixdeto.pegasus.component.product.Spv;

import java.util.List;

public interface SpvDao {

	/**
	 * The SPVs that hold the SKU of this code.
	 */
	List<Spv> findBySkuCode(String skuCode);
}
