/*
 * Gives MyBatis access to WhWmsInventoryPlan records, with each method bound by name to a mapped
 * statement. The Example methods select, count, update or delete by the criteria held in a
 * WhWmsInventoryPlanExample. The other finders return VO types chosen by an id or by a condition
 * object. Write methods return the affected row count that MyBatis reports.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsInventoryPlanCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsInventoryPlanShelvesDetailCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsInventoryPlan;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsInventoryPlanExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsInventoryPlanShelvesDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsInventoryPlanShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsInventoryPlanVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsInventoryPlanMapper {
    int countByExample(WhWmsInventoryPlanExample example);

    int deleteByExample(WhWmsInventoryPlanExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsInventoryPlan record);

    int insertSelective(WhWmsInventoryPlan record);

    List<WhWmsInventoryPlan> selectByExample(WhWmsInventoryPlanExample example);

    WhWmsInventoryPlan selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsInventoryPlan record, @Param("example") WhWmsInventoryPlanExample example);

    int updateByExample(@Param("record") WhWmsInventoryPlan record, @Param("example") WhWmsInventoryPlanExample example);

    int updateByPrimaryKeySelective(WhWmsInventoryPlan record);

    int updateByPrimaryKey(WhWmsInventoryPlan record);
    
    //按cond筛选出来的WhWmsInventoryPlanShelvesDetailVO 
    List<WhWmsInventoryPlanShelvesDetailVO> findInventoryShelvesDetailForDaytoDay(WhWmsInventoryPlanShelvesDetailCond cond);
    
    /**
     * Takes the same WhWmsInventoryPlanShelvesDetailCond as the day-to-day query above but returns
     * WhWmsInventoryPlanShelvesVO rows, so one cond object can feed either view.
     */
    List<WhWmsInventoryPlanShelvesVO> findInventoryShelvesForRegular(WhWmsInventoryPlanShelvesDetailCond cond);
    
    //通过id 查 WhWmsInventoryPlanVO
    WhWmsInventoryPlanVO findInventoryPlanById(Long id);

    //通过cond 查 WhWmsInventoryPlanVO列表
    List<WhWmsInventoryPlanVO> findInventoryPlan(WhWmsInventoryPlanCond cond);
    
    /**
     * Takes the same WhWmsInventoryPlanCond as findInventoryPlan, so a list and its total can be
     * produced from one cond object.
     */
    int countInventoryPlan(WhWmsInventoryPlanCond cond);
}
