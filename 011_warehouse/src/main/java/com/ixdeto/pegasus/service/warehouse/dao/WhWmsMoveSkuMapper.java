/*
 * Gives MyBatis access to WhWmsMoveSku records, with CRUD by key or Example. It reads
 * WhWmsMoveSkuVO rows by move code or by a WhWmsMoveSkuCond, counts and sums over the same cond,
 * and inserts a list of VOs in one statement.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsMoveSkuCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveSku;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveSkuExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveSkuVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsMoveSkuMapper {
    int countByExample(WhWmsMoveSkuExample example);

    int deleteByExample(WhWmsMoveSkuExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsMoveSku record);

    int insertSelective(WhWmsMoveSku record);

    List<WhWmsMoveSku> selectByExample(WhWmsMoveSkuExample example);

    WhWmsMoveSku selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsMoveSku record, @Param("example") WhWmsMoveSkuExample example);

    int updateByExample(@Param("record") WhWmsMoveSku record, @Param("example") WhWmsMoveSkuExample example);

    int updateByPrimaryKeySelective(WhWmsMoveSku record);

    int updateByPrimaryKey(WhWmsMoveSku record);

    List<WhWmsMoveSkuVO> getByMoveCode(@Param(value="moveCode") String moveCode);

    /**
     * Takes the same cond as getMoveSkuByCond, bound as cond, so the statement reads its fields as
     * cond.* and a list and its count can share one cond object.
     */
    int getMoveSkuCountByCond(@Param(value="cond") WhWmsMoveSkuCond cond);

    List<WhWmsMoveSkuVO> getMoveSkuByCond(@Param(value="cond") WhWmsMoveSkuCond cond);

    /**
     * Sends the whole list to one statement under the name list; the int result is the row count
     * MyBatis reports for that single statement.
     */
    int batchInsert(@Param(value="list") List<WhWmsMoveSkuVO> list);

    List<WhWmsMoveSkuVO> findMoveStockSkuRf(@Param(value="moveCode") String moveCode);

    int sumWaitMoveInAmount(@Param(value="cond") WhWmsMoveSkuCond cond);
}
