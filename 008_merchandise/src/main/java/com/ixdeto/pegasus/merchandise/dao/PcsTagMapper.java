/*
 * MyBatis statements for tags and their product-SKU bindings: tags by id, by product or by a
 * parameter map; bindings read by condition or tag codes, upserted one at a time, and deleted by
 * SKU codes or by string ids.
 */
package com.ixdeto.pegasus.merchandise.dao;

import com.ixdeto.pegasus.merchandise.cond.PcsTagCond;
import com.ixdeto.pegasus.merchandise.vo.PcsTagVO;
import com.ixdeto.pegasus.merchandise.vo.ProdSkuVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface PcsTagMapper {

	int insertTag(PcsTagVO tag);

	int updateTag(PcsTagVO tag);

	PcsTagVO selectTagById(Long id);

	List<PcsTagVO> selectTagsByProdId(Long prodId);

	List<PcsTagVO> selectTags(Map<String, Object> params);

	List<ProdSkuVO> selectProdTagsByCond(PcsTagCond cond);

	List<ProdSkuVO> selectProdTagsByTagCodes(@Param("tagCodes") List<String> tagCodes);

	int deleteProdTagsBySkuCodes(@Param("skuCodes") List<String> skuCodes);

	int upsertProdTag(ProdSkuVO prodTag);

	int deleteProdTagsByIds(@Param("ids") List<String> ids);
}
