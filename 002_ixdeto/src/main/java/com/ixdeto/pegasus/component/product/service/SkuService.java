/*
 * Loads SKUs of an SPV; SkuServiceImpl reads getById's argument as an SPV id.
 */
package com.ixdeto.pegasus.component.product.service;

import com.ixdeto.pegasus.component.product.Sku;

import java.util.List;

public interface SkuService {

	Sku getById(Long id);

	List<Sku> getBySpvId(Long spvId);
}
