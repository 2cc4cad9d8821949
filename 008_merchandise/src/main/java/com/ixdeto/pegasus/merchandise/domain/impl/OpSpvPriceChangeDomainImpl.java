/*
 * Passes spv price-change records straight to their mapper. It inserts one, reads an spv's latest
 * one, and sets the change status of a product's records. Each method returns the mapper's result
 * unchanged, including its row counts.
 */
package com.ixdeto.pegasus.merchandise.domain.impl;

import com.ixdeto.pegasus.merchandise.dao.OpSpvPriceChangeMapper;
import com.ixdeto.pegasus.merchandise.domain.OpSpvPriceChangeDomain;
import com.ixdeto.pegasus.merchandise.model.OpSpvPriceChange;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("opSpvPriceChangeDomain")
public class OpSpvPriceChangeDomainImpl implements OpSpvPriceChangeDomain {

	@Autowired
	private OpSpvPriceChangeMapper opSpvPriceChangeMapper;

	@Override
	public int create(OpSpvPriceChange priceChange) {
		return opSpvPriceChangeMapper.insert(priceChange);
	}

	@Override
	public OpSpvPriceChange getCurrentAduitPrice(Long spvId) {
		return opSpvPriceChangeMapper.selectLatestBySpvId(spvId);
	}

	@Override
	public int updatePriceChangeStatusByProductId(Long productId, Integer changeStatus) {
		return opSpvPriceChangeMapper.updateStatusByProductId(productId, changeStatus);
	}
}
