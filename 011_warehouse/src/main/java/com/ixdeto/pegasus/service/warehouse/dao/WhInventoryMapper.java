/*
 * Gives MyBatis the inventory operations: example-driven counts, deletes, inserts, selects and
 * updates on WhInventory rows, plus three condition-driven queries that return view objects.
 * findInventoryByCond and countInventory take the same WhInventoryCond, so one condition object
 * can produce both a listing and its total.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhInventoryCond;
import com.ixdeto.pegasus.service.warehouse.model.WhInventory;
import com.ixdeto.pegasus.service.warehouse.model.WhInventoryExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhInventoryMapper {
    int countByExample(WhInventoryExample example);

    int deleteByExample(WhInventoryExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhInventory record);

    int insertSelective(WhInventory record);

    List<WhInventory> selectByExample(WhInventoryExample example);

    WhInventory selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhInventory record, @Param("example") WhInventoryExample example);

    int updateByExample(@Param("record") WhInventory record, @Param("example") WhInventoryExample example);

    int updateByPrimaryKeySelective(WhInventory record);

    int updateByPrimaryKey(WhInventory record);
    
    WhInventoryVO findInventoryById(Long id);
    
    List<WhInventoryVO> findInventoryByCond(WhInventoryCond cond);

    int countInventory(WhInventoryCond cond);
}
