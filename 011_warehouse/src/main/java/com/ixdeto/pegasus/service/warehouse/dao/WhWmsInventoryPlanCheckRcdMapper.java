/*
 * Declares the MyBatis calls on inventory plan check record rows: the id- and Example-based
 * operations on the model type, plus a batch insert that takes view objects instead of models.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsInventoryPlanCheckRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsInventoryPlanCheckRcdExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsInventoryPlanCheckRcdVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsInventoryPlanCheckRcdMapper {
    int countByExample(WhWmsInventoryPlanCheckRcdExample example);

    int deleteByExample(WhWmsInventoryPlanCheckRcdExample example);

    int deleteByPrimaryKey(Long id);

    /**
     * Inserts one model record; for many rows batchInsert sends a list of view objects, bound as
     * rcdList, to its own statement in a single call.
     */
    int insert(WhWmsInventoryPlanCheckRcd record);

    int insertSelective(WhWmsInventoryPlanCheckRcd record);

    List<WhWmsInventoryPlanCheckRcd> selectByExample(WhWmsInventoryPlanCheckRcdExample example);

    WhWmsInventoryPlanCheckRcd selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsInventoryPlanCheckRcd record, @Param("example") WhWmsInventoryPlanCheckRcdExample example);

    int updateByExample(@Param("record") WhWmsInventoryPlanCheckRcd record, @Param("example") WhWmsInventoryPlanCheckRcdExample example);

    int updateByPrimaryKeySelective(WhWmsInventoryPlanCheckRcd record);

    int updateByPrimaryKey(WhWmsInventoryPlanCheckRcd record);
    
    /**
     * 批量入库盘点计划
     * @param rcdList
     * @return
     */
    int batchInsert(@Param("rcdList") List<WhWmsInventoryPlanCheckRcdVO> rcdList);

}
