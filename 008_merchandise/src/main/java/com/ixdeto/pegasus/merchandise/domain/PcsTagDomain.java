package com.ixdeto.pegasus.merchandise.domain;

import com.ixdeto.pegasus.merchandise.cond.PcsTagCond;
import com.ixdeto.pegasus.merchandise.vo.PcsTagVO;
import com.ixdeto.pegasus.merchandise.vo.ProdSkuVO;

import java.util.List;
import java.util.Map;

/**
 * Nine-grid tags and the product SKUs bound to them.
 */
public interface PcsTagDomain {

	/**
	 * Inserts the tag and sets its generated id on it.
	 */
	int addTag(PcsTagVO tag);

	int updateTag(PcsTagVO tag);

	PcsTagVO findTagById(Long id);

	List<PcsTagVO> queryTagListByProdId(Long prodId);

	List<PcsTagVO> queryTagList(Map<String, Object> params);

	List<ProdSkuVO> queryProdTagListByTagCode(PcsTagCond cond);

	List<ProdSkuVO> queryProdSkuListByTagParams(List<String> tagCodes);

	/**
	 * Binds the tag of prod to each SKU code; with emptyBeforeUpdate the SKUs' bindings to that
	 * tag are removed first.
	 */
	int updateProdTagByCodeList(ProdSkuVO prod, List<String> skuCodes, boolean emptyBeforeUpdate);

	int deleteProdTagByIds(List<String> ids);
}
