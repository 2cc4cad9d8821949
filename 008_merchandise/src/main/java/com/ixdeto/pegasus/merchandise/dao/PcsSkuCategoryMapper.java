/*
 * MyBatis reads of SKU categories by id, by code prefix, or for one SKU code filtered by category
 * type.
 */
package com.ixdeto.pegasus.merchandise.dao;

import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PcsSkuCategoryMapper {

	PcsSkuCategoryVO selectById(Long id);

	List<PcsSkuCategoryVO> selectByCodePrefix(@Param("code") String code);

	List<PcsSkuCategoryVO> selectBySkuCode(@Param("skuCode") String skuCode, @Param("type") Integer type);
}
