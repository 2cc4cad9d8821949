package com.ixdeto.pegasus.component.product.service;

import com.ixdeto.pegasus.component.product.Product;

import java.util.List;
import java.util.Map;

public interface ProductService {

	Product getById(Long id);

	/**
	 * The product of each SPV, keyed by SPV id; an SPV without a product has no entry.
	 */
	Map<Long, Product> mapBySpvIds(List<Long> spvIds);
}
