/*
 * Looks up the channels allowed to sell given products, and maps SKU codes to product ids that can
 * feed that lookup.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.OpChnCanSaleProdVO;

import java.util.List;

public interface OpChnCanSaleProdService {

    List<OpChnCanSaleProdVO> findChannelListByProdIds(List<Long> prodIds);

    List<Long> findProdIdBySkuCode(List<String> skuCodes);

}
