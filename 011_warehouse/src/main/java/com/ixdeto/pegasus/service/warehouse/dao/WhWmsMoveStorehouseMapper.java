/*
 * Gives MyBatis access to WhWmsMoveStorehouse records, with CRUD by key or by a
 * WhWmsMoveStorehouseExample, plus one finder that returns WhWmsMoveStorehouseVO rows for a
 * WhWmsMoveStorehouseCond bound as cond.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsMoveStorehouseCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveStorehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveStorehouseExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveStorehouseVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsMoveStorehouseMapper {
    int countByExample(WhWmsMoveStorehouseExample example);

    int deleteByExample(WhWmsMoveStorehouseExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsMoveStorehouse record);

    int insertSelective(WhWmsMoveStorehouse record);

    List<WhWmsMoveStorehouse> selectByExample(WhWmsMoveStorehouseExample example);
    
    /**
     * For an unknown id MyBatis returns null here, and more than one matching row raises an
     * exception rather than picking one.
     */
    WhWmsMoveStorehouse selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsMoveStorehouse record, @Param("example") WhWmsMoveStorehouseExample example);

    int updateByExample(@Param("record") WhWmsMoveStorehouse record, @Param("example") WhWmsMoveStorehouseExample example);

    int updateByPrimaryKeySelective(WhWmsMoveStorehouse record);

    int updateByPrimaryKey(WhWmsMoveStorehouse record);

    List<WhWmsMoveStorehouseVO> listWhWmsMoveStorehouseVOsByCond(@Param(value="cond") WhWmsMoveStorehouseCond cond);
    
}
