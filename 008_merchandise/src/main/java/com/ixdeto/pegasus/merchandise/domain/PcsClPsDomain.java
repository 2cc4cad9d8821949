package com.ixdeto.pegasus.merchandise.domain;

import com.ixdeto.pegasus.merchandise.model.PcsClPs;

import java.util.List;

/**
 * The queue of SKU codes whose public product data must be refreshed.
 */
public interface PcsClPsDomain {

	Long findMaxId();

	int add(PcsClPs record);

	int saveSkuCodeList(List<String> skuCodes, Integer changeSource);

	List<PcsClPs> findByMaxId(Long maxId);

	boolean deleteByMaxId(Long maxId);
}
