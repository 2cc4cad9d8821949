/*
 * Gives MyBatis basic access to WhWmsPrdcJobTaskDetail records by primary key or by a
 * WhWmsPrdcJobTaskDetailExample. Writes return affected row counts, and the single-row select
 * returns null for an unknown id.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcJobTaskDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcJobTaskDetailExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsPrdcJobTaskDetailMapper {
    int countByExample(WhWmsPrdcJobTaskDetailExample example);

    int deleteByExample(WhWmsPrdcJobTaskDetailExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsPrdcJobTaskDetail record);

    int insertSelective(WhWmsPrdcJobTaskDetail record);

    List<WhWmsPrdcJobTaskDetail> selectByExample(WhWmsPrdcJobTaskDetailExample example);

    WhWmsPrdcJobTaskDetail selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsPrdcJobTaskDetail record, @Param("example") WhWmsPrdcJobTaskDetailExample example);

    int updateByExample(@Param("record") WhWmsPrdcJobTaskDetail record, @Param("example") WhWmsPrdcJobTaskDetailExample example);

    int updateByPrimaryKeySelective(WhWmsPrdcJobTaskDetail record);

    int updateByPrimaryKey(WhWmsPrdcJobTaskDetail record);
}
