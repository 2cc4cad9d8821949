/*
 * Maps take-stock rows through MyBatis: generated Example and primary-key access plus one
 * condition query that returns VO rows.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsTakeStockCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsTakeStock;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsTakeStockExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsTakeStockVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsTakeStockMapper {
    int countByExample(WhWmsTakeStockExample example);

    int deleteByExample(WhWmsTakeStockExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsTakeStock record);

    int insertSelective(WhWmsTakeStock record);

    List<WhWmsTakeStock> selectByExample(WhWmsTakeStockExample example);

    WhWmsTakeStock selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsTakeStock record, @Param("example") WhWmsTakeStockExample example);

    int updateByExample(@Param("record") WhWmsTakeStock record, @Param("example") WhWmsTakeStockExample example);

    int updateByPrimaryKeySelective(WhWmsTakeStock record);

    int updateByPrimaryKey(WhWmsTakeStock record);

    /**
     * The Java parameter is named vo but bound as cond, so the SQL must use cond.property;
     * renaming the Java parameter does not affect the statement.
     */
    List<WhWmsTakeStockVO> getTakeStockByCond(@Param("cond") WhWmsTakeStockCond vo);
}
