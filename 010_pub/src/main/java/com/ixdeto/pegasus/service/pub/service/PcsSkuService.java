/*
 * Loads PcsSkuVO records for a list of codes; the second overload adds an isMix flag to the same
 * lookup.
 */
package com.ixdeto.pegasus.service.pub.service;

import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;

import java.util.List;

public interface PcsSkuService {

	/**
	 * 根据编码返回sku列表
	 * @param codes
	 * @return
	 */
	public List<PcsSkuVO> findByCodes(List<String> codes);
	
    public List<PcsSkuVO> findByCodes(List<String> codes,boolean isMix);
}
