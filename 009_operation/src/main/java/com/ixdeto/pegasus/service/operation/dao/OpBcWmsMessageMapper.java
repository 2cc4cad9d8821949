/*
 * Declares MyBatis data access for OpBcWmsMessage rows keyed by an Integer id. selectByExample,
 * updateByExample and updateByPrimaryKey each have a WithBLOBs twin, and the twin runs its own
 * mapped statement.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpBcWmsMessage;
import com.ixdeto.pegasus.service.operation.model.OpBcWmsMessageExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpBcWmsMessageMapper {
    int countByExample(OpBcWmsMessageExample example);

    int deleteByExample(OpBcWmsMessageExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpBcWmsMessage record);

    int insertSelective(OpBcWmsMessage record);

    /**
     * Uses the same example argument as selectByExample; each statement's own mapping fixes which
     * columns it returns.
     */
    List<OpBcWmsMessage> selectByExampleWithBLOBs(OpBcWmsMessageExample example);

    List<OpBcWmsMessage> selectByExample(OpBcWmsMessageExample example);

    OpBcWmsMessage selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpBcWmsMessage record, @Param("example") OpBcWmsMessageExample example);

    int updateByExampleWithBLOBs(@Param("record") OpBcWmsMessage record, @Param("example") OpBcWmsMessageExample example);

    int updateByExample(@Param("record") OpBcWmsMessage record, @Param("example") OpBcWmsMessageExample example);

    int updateByPrimaryKeySelective(OpBcWmsMessage record);

    /**
     * Returns the number of rows updated, which is 0 when the record's id matches no row.
     */
    int updateByPrimaryKeyWithBLOBs(OpBcWmsMessage record);

    int updateByPrimaryKey(OpBcWmsMessage record);
}
