package com.ixdeto.pegasus.merchandise.domain;

import com.ixdeto.pegasus.merchandise.model.OpSpvPriceChange;

/**
 * Sales-price changes of spvs waiting for or past audit.
 */
public interface OpSpvPriceChangeDomain {

	/**
	 * Records a sales price of a spv for audit.
	 */
	int create(OpSpvPriceChange priceChange);

	/**
	 * The latest price change of the spv, or null when it has none.
	 */
	OpSpvPriceChange getCurrentAduitPrice(Long spvId);

	int updatePriceChangeStatusByProductId(Long productId, Integer changeStatus);
}
