/*
 * Declares a recipe lookup for a list of SKU codes, with a boolean labelAffectFlag passed along.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.PrdcRecipeVO;

import java.util.List;

public interface McPrdcJobService {
	/**
	 * 根据普通skuCodes查询
	 * @param uSkuCodes
	 * @param labelAffectFlag
	 */
    List<PrdcRecipeVO> findRecipeListBySkuCodes(List<String> uSkuCodes, boolean labelAffectFlag);
}
