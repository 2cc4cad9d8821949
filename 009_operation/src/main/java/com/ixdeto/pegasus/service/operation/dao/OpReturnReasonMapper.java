/*
 * Declares the MyBatis mapper for return reasons, keyed by Integer, with the standard
 * Example-based and key-based count, insert, select, update and delete and no custom queries. Each
 * method binds to a statement of the same name in the mapping.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpReturnReason;
import com.ixdeto.pegasus.service.operation.model.OpReturnReasonExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpReturnReasonMapper {
    int countByExample(OpReturnReasonExample example);

    int deleteByExample(OpReturnReasonExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpReturnReason record);

    int insertSelective(OpReturnReason record);

    /**
     * Returns an empty list, not null, when the example matches no rows.
     */
    List<OpReturnReason> selectByExample(OpReturnReasonExample example);

    OpReturnReason selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpReturnReason record, @Param("example") OpReturnReasonExample example);

    int updateByExample(@Param("record") OpReturnReason record, @Param("example") OpReturnReasonExample example);

    int updateByPrimaryKeySelective(OpReturnReason record);

    int updateByPrimaryKey(OpReturnReason record);
}
