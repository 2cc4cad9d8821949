/*
 * Binds OpTransBtChannel rows to SQL through MyBatis. Rows are reached by a Long id or by
 * OpTransBtChannelExample criteria, and each method runs the statement of the same name.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpTransBtChannel;
import com.ixdeto.pegasus.service.operation.model.OpTransBtChannelExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpTransBtChannelMapper {
    int countByExample(OpTransBtChannelExample example);

    int deleteByExample(OpTransBtChannelExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpTransBtChannel record);

    int insertSelective(OpTransBtChannel record);

    List<OpTransBtChannel> selectByExample(OpTransBtChannelExample example);

    OpTransBtChannel selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpTransBtChannel record, @Param("example") OpTransBtChannelExample example);

    int updateByExample(@Param("record") OpTransBtChannel record, @Param("example") OpTransBtChannelExample example);

    int updateByPrimaryKeySelective(OpTransBtChannel record);

    int updateByPrimaryKey(OpTransBtChannel record);
}
