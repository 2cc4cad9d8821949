/*
 * Maps OpWsPackageResultMsg rows through MyBatis with count, insert, select, update and delete
 * statements by Long id or OpWsPackageResultMsgExample.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpWsPackageResultMsg;
import com.ixdeto.pegasus.service.operation.model.OpWsPackageResultMsgExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpWsPackageResultMsgMapper {
    /**
     * Returns the number of rows the example's criteria match.
     */
    int countByExample(OpWsPackageResultMsgExample example);

    int deleteByExample(OpWsPackageResultMsgExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpWsPackageResultMsg record);

    int insertSelective(OpWsPackageResultMsg record);

    /**
     * MyBatis returns an empty list, not null, when nothing matches.
     */
    List<OpWsPackageResultMsg> selectByExample(OpWsPackageResultMsgExample example);

    OpWsPackageResultMsg selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpWsPackageResultMsg record, @Param("example") OpWsPackageResultMsgExample example);

    int updateByExample(@Param("record") OpWsPackageResultMsg record, @Param("example") OpWsPackageResultMsgExample example);

    int updateByPrimaryKeySelective(OpWsPackageResultMsg record);

    int updateByPrimaryKey(OpWsPackageResultMsg record);
}
