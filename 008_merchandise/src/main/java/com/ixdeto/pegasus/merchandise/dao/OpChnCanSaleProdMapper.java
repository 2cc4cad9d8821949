/*
 * MyBatis access to per-channel sale rows of products: batch read by product ids, selective update
 * of one row, deletion per product.
 */
package com.ixdeto.pegasus.merchandise.dao;

import com.ixdeto.pegasus.merchandise.model.OpChnCanSaleProd;
import com.ixdeto.pegasus.merchandise.vo.OpChnCanSaleProdVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpChnCanSaleProdMapper {

	List<OpChnCanSaleProdVO> selectByProductIds(@Param("productIds") List<Long> productIds);

	int updateByPrimaryKeySelective(OpChnCanSaleProd record);

	int deleteByProductId(Long productId);
}
