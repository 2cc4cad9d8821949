/*
 * Gives MyBatis access to WhWmsInventoryPlanShelves entries, with CRUD by key or by Example. It
 * also loads WhWmsInventoryPlanShelvesVO views by plan id, by their own id or by a
 * WhWmsInventoryPlanShelvesCond, and counts them by that cond or per operator and physical
 * warehouse. List finders come back empty, not null, when nothing matches.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsInventoryPlanShelvesCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsInventoryPlanShelves;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsInventoryPlanShelvesExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsInventoryPlanShelvesVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsInventoryPlanShelvesMapper {
    int countByExample(WhWmsInventoryPlanShelvesExample example);

    int deleteByExample(WhWmsInventoryPlanShelvesExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsInventoryPlanShelves record);

    int insertSelective(WhWmsInventoryPlanShelves record);

    List<WhWmsInventoryPlanShelves> selectByExample(WhWmsInventoryPlanShelvesExample example);

    WhWmsInventoryPlanShelves selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsInventoryPlanShelves record,
            @Param("example") WhWmsInventoryPlanShelvesExample example);

    int updateByExample(@Param("record") WhWmsInventoryPlanShelves record,
            @Param("example") WhWmsInventoryPlanShelvesExample example);

    int updateByPrimaryKeySelective(WhWmsInventoryPlanShelves record);

    int updateByPrimaryKey(WhWmsInventoryPlanShelves record);
    
    /*
     * 通过盘点计划id 找 WhWmsInventoryPlanShelvesVO列表
     */
    List<WhWmsInventoryPlanShelvesVO> findInventoryPlanShelvesByPlanId(Long whWmsInventoryPlanId);
    
    //通过id 查 WhWmsInventoryPlanShelvesVO
    WhWmsInventoryPlanShelvesVO findInventoryPlanShelvesById(Long id);
    
    //通过cond 查 WhWmsInventoryPlanShelvesVO 列表
    List<WhWmsInventoryPlanShelvesVO> findInventoryPlanShelvesByCond(WhWmsInventoryPlanShelvesCond cond);
    
    /**
     * Takes the same WhWmsInventoryPlanShelvesCond as findInventoryPlanShelvesByCond and returns
     * one int, so a list and its total can share a cond object. The grouped count below returns
     * WhCountVO rows instead and binds its two arguments by the names operatorId and
     * physicalWarehouseCode.
     */
    int countInventoryPlanShelves(WhWmsInventoryPlanShelvesCond cond);
    /**
     * 按操作人和物理仓统计盘点单个数
     */
    List<WhCountVO> countInventoryPlan(@Param("operatorId") Long operatorId, @Param("physicalWarehouseCode") String physicalWarehouseCode);


}
