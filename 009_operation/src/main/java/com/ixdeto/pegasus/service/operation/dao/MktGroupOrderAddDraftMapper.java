/*
 * Declares MyBatis data access for MktGroupOrderAddDraft rows with the generic count, delete,
 * insert, select and update methods and no custom queries. Unlike most mappers in this package,
 * its key is an Integer, so callers holding a Long id must convert it.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.MktGroupOrderAddDraft;
import com.ixdeto.pegasus.service.operation.model.MktGroupOrderAddDraftExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MktGroupOrderAddDraftMapper {
    int countByExample(MktGroupOrderAddDraftExample example);

    int deleteByExample(MktGroupOrderAddDraftExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(MktGroupOrderAddDraft record);

    int insertSelective(MktGroupOrderAddDraft record);

    List<MktGroupOrderAddDraft> selectByExample(MktGroupOrderAddDraftExample example);

    /**
     * Returns null when no draft has this id.
     */
    MktGroupOrderAddDraft selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") MktGroupOrderAddDraft record, @Param("example") MktGroupOrderAddDraftExample example);

    int updateByExample(@Param("record") MktGroupOrderAddDraft record, @Param("example") MktGroupOrderAddDraftExample example);

    int updateByPrimaryKeySelective(MktGroupOrderAddDraft record);

    int updateByPrimaryKey(MktGroupOrderAddDraft record);
}
