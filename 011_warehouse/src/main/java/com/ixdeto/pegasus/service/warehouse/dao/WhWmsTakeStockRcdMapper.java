/*
 * Maps take-stock record rows through MyBatis: generated Example and primary-key methods plus one
 * lookup by plan id that returns VO rows.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsTakeStockRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsTakeStockRcdExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsTakeStockRcdVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsTakeStockRcdMapper {
    int countByExample(WhWmsTakeStockRcdExample example);

    int deleteByExample(WhWmsTakeStockRcdExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsTakeStockRcd record);

    int insertSelective(WhWmsTakeStockRcd record);

    List<WhWmsTakeStockRcd> selectByExample(WhWmsTakeStockRcdExample example);

    WhWmsTakeStockRcd selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsTakeStockRcd record, @Param("example") WhWmsTakeStockRcdExample example);

    int updateByExample(@Param("record") WhWmsTakeStockRcd record, @Param("example") WhWmsTakeStockRcdExample example);

    int updateByPrimaryKeySelective(WhWmsTakeStockRcd record);

    int updateByPrimaryKey(WhWmsTakeStockRcd record);

    /**
     * With a single unannotated simple parameter, MyBatis binds the value under whatever name the
     * statement's placeholder uses, so it need not be planId.
     */
    List<WhWmsTakeStockRcdVO> getTakeStockRcdByPlanId(Long planId);
}
