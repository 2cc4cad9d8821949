/*
 * Declares the MyBatis mapper for OpFinanceChannelProperty rows, with generic CRUD keyed by an
 * Integer id plus a findAll that takes no filter.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpFinanceChannelProperty;
import com.ixdeto.pegasus.service.operation.model.OpFinanceChannelPropertyExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpFinanceChannelPropertyMapper {


    /**
     * Counts the rows that match the example's criteria.
     */
    int countByExample(OpFinanceChannelPropertyExample example);

    int deleteByExample(OpFinanceChannelPropertyExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpFinanceChannelProperty record);

    int insertSelective(OpFinanceChannelProperty record);

    List<OpFinanceChannelProperty> selectByExample(OpFinanceChannelPropertyExample example);

    /**
     * Returns null when no row has the id.
     */
    OpFinanceChannelProperty selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpFinanceChannelProperty record, @Param("example") OpFinanceChannelPropertyExample example);

    int updateByExample(@Param("record") OpFinanceChannelProperty record, @Param("example") OpFinanceChannelPropertyExample example);

    int updateByPrimaryKeySelective(OpFinanceChannelProperty record);

    int updateByPrimaryKey(OpFinanceChannelProperty record);

    /**
     * Takes no arguments, so the statement has no filter input. MyBatis returns an empty list
     * rather than null when the statement selects no rows.
     */
    List<OpFinanceChannelProperty> findAll();
}
