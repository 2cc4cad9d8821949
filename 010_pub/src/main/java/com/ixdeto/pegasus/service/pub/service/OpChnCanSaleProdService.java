/*
 * Two batch lookups: channel records for a list of product ids, and product ids for a list of SKU
 * codes.
 */
package com.ixdeto.pegasus.service.pub.service;

import com.ixdeto.pegasus.service.operation.vo.OpChnCanSaleProdVO;

import java.util.List;

public interface OpChnCanSaleProdService {
	
	public List<OpChnCanSaleProdVO> findChannelListByProdIds(List<Long> prodIds);

	public List<Long> findProdIdBySkuCode(List<String> skuCodes);

}
