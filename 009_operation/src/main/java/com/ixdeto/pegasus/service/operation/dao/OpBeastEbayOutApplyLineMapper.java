/*
 * Declares MyBatis data access for OpBeastEbayOutApplyLine rows keyed by a Long id, adding a batch
 * insert and a detail lookup to the generic method set.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApplyLine;
import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApplyLineExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpBeastEbayOutApplyLineMapper {
    int countByExample(OpBeastEbayOutApplyLineExample example);

    int deleteByExample(OpBeastEbayOutApplyLineExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpBeastEbayOutApplyLine record);

    int insertSelective(OpBeastEbayOutApplyLine record);

    List<OpBeastEbayOutApplyLine> selectByExample(OpBeastEbayOutApplyLineExample example);

    OpBeastEbayOutApplyLine selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpBeastEbayOutApplyLine record, @Param("example") OpBeastEbayOutApplyLineExample example);

    int updateByExample(@Param("record") OpBeastEbayOutApplyLine record, @Param("example") OpBeastEbayOutApplyLineExample example);

    int updateByPrimaryKeySelective(OpBeastEbayOutApplyLine record);

    int updateByPrimaryKey(OpBeastEbayOutApplyLine record);

    Integer batchInsert(List<OpBeastEbayOutApplyLine> records);

    /**
     * Takes a single Long id rather than an example object and returns a list, which is empty when
     * nothing matches.
     */
    List<OpBeastEbayOutApplyLine> selectDetailByExample(Long id);

}
