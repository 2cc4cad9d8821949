/*
 * Gives row access to stock records keyed by Long, with the generated CRUD and Example methods
 * plus two lookups by skuCode.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpGjStock;
import com.ixdeto.pegasus.service.operation.model.OpGjStockExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpGjStockMapper {
    int countByExample(OpGjStockExample example);

    int deleteByExample(OpGjStockExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpGjStock record);

    int insertSelective(OpGjStock record);

    List<OpGjStock> selectByExample(OpGjStockExample example);

    OpGjStock selectByPrimaryKey(Long skuId);

    int updateByExampleSelective(@Param("record") OpGjStock record, @Param("example") OpGjStockExample example);

    int updateByExample(@Param("record") OpGjStock record, @Param("example") OpGjStockExample example);

    int updateByPrimaryKeySelective(OpGjStock record);

    int updateByPrimaryKey(OpGjStock record);
    
    /**
     * The return type is a primitive int, so MyBatis throws if the statement yields no row or a
     * null value, instead of returning zero.
     */
    int findOrderQuantityBySkuCode(@Param("skuCode")String skuCode);
    
    /**
     * Returns null when no row matches the skuCode.
     */
    String findSzSkuItemCode(@Param("skuCode")String skuCode);
}
