/*
 * Gives MyBatis basic access to WhWmsManualInOut records: insert, select, update and delete either
 * by primary key or by the criteria in a WhWmsManualInOutExample, with each write returning the
 * affected row count.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsManualInOut;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsManualInOutExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsManualInOutMapper {
    int countByExample(WhWmsManualInOutExample example);

    int deleteByExample(WhWmsManualInOutExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsManualInOut record);

    int insertSelective(WhWmsManualInOut record);

    List<WhWmsManualInOut> selectByExample(WhWmsManualInOutExample example);

    WhWmsManualInOut selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsManualInOut record, @Param("example") WhWmsManualInOutExample example);

    int updateByExample(@Param("record") WhWmsManualInOut record, @Param("example") WhWmsManualInOutExample example);

    int updateByPrimaryKeySelective(WhWmsManualInOut record);

    int updateByPrimaryKey(WhWmsManualInOut record);
}
