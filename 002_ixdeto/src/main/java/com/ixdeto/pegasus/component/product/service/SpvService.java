/*
 * Loads SPVs one at a time, in batches keyed by SPV id, or grouped by product id, and lists a
 * product's SKUs. SpvServiceImpl fills each SPV with the ids and codes of its SKUs.
 */
package com.ixdeto.pegasus.component.product.service;

import com.ixdeto.pegasus.component.product.Sku;
import com.ixdeto.pegasus.component.product.Spv;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface SpvService {

	Spv getById(Long id);

	Map<Long, Spv> map(Collection<Long> spvIds);

	/**
	 * The SPVs of each product, keyed by product id.
	 */
	Map<Long, List<Spv>> mapByProductId(Collection<Long> productIds);

	List<Sku> getSkusByProductId(Long productId);
}
