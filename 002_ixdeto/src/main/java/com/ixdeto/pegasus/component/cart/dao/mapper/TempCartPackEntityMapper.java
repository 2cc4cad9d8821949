/*
 * Declares the MyBatis mapper that TempCartPackDaoImpl uses for TempCartPackEntity rows, with the
 * same example-based and primary-key operations as the other cart mappers but no RowBounds select.
 * Criteria come from a TempCartPackEntityExample.
 */
package com.ixdeto.pegasus.component.cart.dao.mapper;

import com.ixdeto.pegasus.component.cart.model.TempCartPackEntity;
import com.ixdeto.pegasus.component.cart.model.TempCartPackEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TempCartPackEntityMapper {
    int countByExample(TempCartPackEntityExample example);

    int deleteByExample(TempCartPackEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(TempCartPackEntity record);

    int insertSelective(TempCartPackEntity record);

    List<TempCartPackEntity> selectByExample(TempCartPackEntityExample example);

    /**
     * Returns null when no row has the given id, which TempCartPackDaoImpl.getById passes through.
     */
    TempCartPackEntity selectByPrimaryKey(Long id);

    /**
     * The record and example names are how the SQL refers to the two arguments.
     */
    int updateByExampleSelective(@Param("record") TempCartPackEntity record, @Param("example") TempCartPackEntityExample example);

    int updateByExample(@Param("record") TempCartPackEntity record, @Param("example") TempCartPackEntityExample example);

    int updateByPrimaryKeySelective(TempCartPackEntity record);

    int updateByPrimaryKey(TempCartPackEntity record);
}
