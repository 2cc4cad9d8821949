/*
 * Declares the MyBatis mapper for OpExpressConfig rows, keyed by a Long id, with generic CRUD
 * only.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpExpressConfig;
import com.ixdeto.pegasus.service.operation.model.OpExpressConfigExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpExpressConfigMapper {
    int countByExample(OpExpressConfigExample example);

    int deleteByExample(OpExpressConfigExample example);

    /**
     * Returns the number of rows deleted, so zero means no row had that id.
     */
    int deleteByPrimaryKey(Long id);

    int insert(OpExpressConfig record);

    int insertSelective(OpExpressConfig record);

    List<OpExpressConfig> selectByExample(OpExpressConfigExample example);

    OpExpressConfig selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpExpressConfig record, @Param("example") OpExpressConfigExample example);

    /**
     * An update by example can change many rows at once, and the int result is how many rows
     * changed.
     */
    int updateByExample(@Param("record") OpExpressConfig record, @Param("example") OpExpressConfigExample example);

    int updateByPrimaryKeySelective(OpExpressConfig record);

    int updateByPrimaryKey(OpExpressConfig record);
}
