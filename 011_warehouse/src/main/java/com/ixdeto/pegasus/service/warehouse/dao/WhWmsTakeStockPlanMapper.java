/*
 * Covers take-stock plan rows in MyBatis: generated access, a condition query and a count that
 * take the same WhWmsTakeStockPlanCond, and a count query that returns a list of WhCountVO rows.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsTakeStockPlanCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsTakeStockPlan;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsTakeStockPlanExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsTakeStockPlanVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsTakeStockPlanMapper {
    int countByExample(WhWmsTakeStockPlanExample example);

    int deleteByExample(WhWmsTakeStockPlanExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsTakeStockPlan record);

    int insertSelective(WhWmsTakeStockPlan record);

    List<WhWmsTakeStockPlan> selectByExample(WhWmsTakeStockPlanExample example);

    WhWmsTakeStockPlan selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsTakeStockPlan record, @Param("example") WhWmsTakeStockPlanExample example);

    int updateByExample(@Param("record") WhWmsTakeStockPlan record, @Param("example") WhWmsTakeStockPlanExample example);

    int updateByPrimaryKeySelective(WhWmsTakeStockPlan record);

    int updateByPrimaryKey(WhWmsTakeStockPlan record);

    List<WhWmsTakeStockPlanVO> getTakeStockPlanByCond(@Param("cond") WhWmsTakeStockPlanCond cond);

    /**
     * Takes the same cond as getTakeStockPlanByCond; because the return type is a primitive int, a
     * null result from the statement raises a binding error instead of reaching the caller.
     */
    int countTakeStockPlanByCond(@Param("cond") WhWmsTakeStockPlanCond cond);

    /**
     * Both filters are boxed and bound by name as operatorId and physicalWarehouseCode; each row
     * the statement returns becomes one WhCountVO.
     */
    List<WhCountVO> countInventoryPlan(@Param("operatorId")Long operatorId,@Param("physicalWarehouseCode")String physicalWarehouseCode);
}
