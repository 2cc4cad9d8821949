/*
 * Looks up OpProdSku records by one product id or by a list of them.
 */
package com.ixdeto.pegasus.service.pub.service;

import com.ixdeto.pegasus.merchandise.model.OpProdSku;

import java.util.List;

public interface OpProdSkuService {

	public List<OpProdSku> findByProdIds(List<Long> prodIds);

	public List<OpProdSku> findByProdId(Long prodId);

}
