/*
 * Gives MyBatis access to WhWmsMoveStock records, with CRUD by key or Example. It lists and counts
 * WhWmsMoveStockVO rows by a WhWmsMoveStockCond bound as cond, finds entities by product code, and
 * cancels a batch of records by id in one call.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsMoveStockCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveStock;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveStockExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveStockVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsMoveStockMapper {
    int countByExample(WhWmsMoveStockExample example);

    int deleteByExample(WhWmsMoveStockExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsMoveStock record);

    int insertSelective(WhWmsMoveStock record);

    List<WhWmsMoveStock> selectByExample(WhWmsMoveStockExample example);

    WhWmsMoveStock selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsMoveStock record, @Param("example") WhWmsMoveStockExample example);

    int updateByExample(@Param("record") WhWmsMoveStock record, @Param("example") WhWmsMoveStockExample example);

    int updateByPrimaryKeySelective(WhWmsMoveStock record);

    int updateByPrimaryKey(WhWmsMoveStock record);

    List<WhWmsMoveStockVO> getMoveStockByCond(@Param(value="cond") WhWmsMoveStockCond cond);

    /**
     * countMoveStockByCond returns Integer while getCountByCond returns int, though both take the
     * cond bound as cond; a caller unboxing the Integer must allow for null when the statement
     * yields no row.
     */
    Integer countMoveStockByCond(@Param(value="cond") WhWmsMoveStockCond cond);

    int getCountByCond(@Param(value="cond") WhWmsMoveStockCond cond);

    List<WhWmsMoveStock> findWmsMoveStockByPrdCode(@Param(value="prdCode") String prdCode);

    /**
     * The ids are passed under the name idList for the statement to iterate; the Integer result is
     * the affected row count MyBatis reports.
     */
    Integer cancelWmsMoveStockByIdList(@Param(value="idList") List<Long> idList);
}
