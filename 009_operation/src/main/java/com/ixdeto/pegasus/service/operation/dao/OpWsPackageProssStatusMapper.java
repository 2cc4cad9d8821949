/*
 * Binds OpWsPackageProssStatus rows to SQL through MyBatis by Long id or
 * OpWsPackageProssStatusExample criteria. Each method runs the mapped statement named after it.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpWsPackageProssStatus;
import com.ixdeto.pegasus.service.operation.model.OpWsPackageProssStatusExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpWsPackageProssStatusMapper {
    int countByExample(OpWsPackageProssStatusExample example);

    int deleteByExample(OpWsPackageProssStatusExample example);

    /**
     * Returns the number of deleted rows, so 0 means no row had this id.
     */
    int deleteByPrimaryKey(Long id);

    int insert(OpWsPackageProssStatus record);

    int insertSelective(OpWsPackageProssStatus record);

    List<OpWsPackageProssStatus> selectByExample(OpWsPackageProssStatusExample example);

    OpWsPackageProssStatus selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpWsPackageProssStatus record, @Param("example") OpWsPackageProssStatusExample example);

    int updateByExample(@Param("record") OpWsPackageProssStatus record, @Param("example") OpWsPackageProssStatusExample example);

    int updateByPrimaryKeySelective(OpWsPackageProssStatus record);

    int updateByPrimaryKey(OpWsPackageProssStatus record);
}
