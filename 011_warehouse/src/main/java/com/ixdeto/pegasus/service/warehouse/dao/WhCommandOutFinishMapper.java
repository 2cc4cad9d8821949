/*
 * Declares the MyBatis mapper for WhCommandOutFinish rows. It is limited to Example-based and Long
 * primary-key insert, select, update, delete and count.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhCommandOutFinish;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandOutFinishExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhCommandOutFinishMapper {
    int countByExample(WhCommandOutFinishExample example);

    int deleteByExample(WhCommandOutFinishExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhCommandOutFinish record);

    int insertSelective(WhCommandOutFinish record);

    List<WhCommandOutFinish> selectByExample(WhCommandOutFinishExample example);

    WhCommandOutFinish selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhCommandOutFinish record, @Param("example") WhCommandOutFinishExample example);

    int updateByExample(@Param("record") WhCommandOutFinish record, @Param("example") WhCommandOutFinishExample example);

    int updateByPrimaryKeySelective(WhCommandOutFinish record);

    int updateByPrimaryKey(WhCommandOutFinish record);
}
