/*
 * Manages tags and their assignment to product SKUs: tag create, update and lookups, plus queries
 * and bulk edits of product-tag links. updateProdTagByCodeList applies one ProdSkuVO to many SKU
 * codes, with the isOldTag flag passed along.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsTagCondVO;
import com.ixdeto.pegasus.merchandise.vo.PcsTagVO;
import com.ixdeto.pegasus.merchandise.vo.ProdSkuVO;

import java.util.List;
import java.util.Map;

public interface PcsTagService {
	public int addTag(PcsTagVO pcsTag);

	public int updateTag(PcsTagVO pcsTag);

	public PcsTagVO findTagById(Long id);

	public List<PcsTagVO> queryTagList(Map<String, Object> params);

	public List<ProdSkuVO> queryProdTagListByTagCode(PcsTagCondVO cond);
	
	public List<ProdSkuVO> queryProdSkuListByTagParams(List<String> params);

	public int updateProdTagByCodeList(ProdSkuVO prodTag, List<String> skus, boolean isOldTag);

	public int deleteProdTagByIds(List<String> ids);
}
