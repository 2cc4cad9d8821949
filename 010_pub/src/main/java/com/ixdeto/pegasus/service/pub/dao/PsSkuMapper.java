package com.ixdeto.pegasus.service.pub.dao;

import com.ixdeto.pegasus.merchandise.vo.PsSkuVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * The SKU documents of the public index (table ps_sku): each SKU is kept whole as JSON, beside
 * the columns it is looked up by.
 */
public interface PsSkuMapper {

	int upsert(@Param("vo") PsSkuVO vo, @Param("doc") String doc);

	/**
	 * Documents by the filters present in params: skuCodes, supplierIds, brandIds, categoryIds
	 * (lists), name (part of the name or Chinese name), codeName (the code, or part of a name),
	 * offset and limit.
	 */
	List<String> selectDocs(Map<String, Object> params);

	int deleteBySkuCode(String skuCode);
}
