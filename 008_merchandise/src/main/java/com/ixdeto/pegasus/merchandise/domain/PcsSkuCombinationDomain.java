/*
 * Stores, lists and removes the sub-SKU rows of a combined spv, each row keyed by that spv's id.
 */
package com.ixdeto.pegasus.merchandise.domain;

import com.ixdeto.pegasus.merchandise.vo.PcsSkuCombinationVO;

import java.util.List;

/**
 * The sub-SKUs of combined spvs.
 */
public interface PcsSkuCombinationDomain {

	int create(PcsSkuCombinationVO combination);

	List<PcsSkuCombinationVO> findBySpvId(Long spvId);

	int deleteBySpvId(Long spvId);
}
