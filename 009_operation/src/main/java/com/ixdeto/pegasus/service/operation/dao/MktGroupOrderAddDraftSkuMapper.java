/*
 * Declares MyBatis data access for MktGroupOrderAddDraftSku rows with the generic method set and
 * an Integer key, matching MktGroupOrderAddDraftMapper. No method here takes a draft id, so any
 * filter by draft must be built into the example passed in.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.MktGroupOrderAddDraftSku;
import com.ixdeto.pegasus.service.operation.model.MktGroupOrderAddDraftSkuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MktGroupOrderAddDraftSkuMapper {
    int countByExample(MktGroupOrderAddDraftSkuExample example);

    /**
     * Deletes every row the example matches and returns the count, which is 0 when none match.
     */
    int deleteByExample(MktGroupOrderAddDraftSkuExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(MktGroupOrderAddDraftSku record);

    int insertSelective(MktGroupOrderAddDraftSku record);

    List<MktGroupOrderAddDraftSku> selectByExample(MktGroupOrderAddDraftSkuExample example);

    MktGroupOrderAddDraftSku selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") MktGroupOrderAddDraftSku record, @Param("example") MktGroupOrderAddDraftSkuExample example);

    int updateByExample(@Param("record") MktGroupOrderAddDraftSku record, @Param("example") MktGroupOrderAddDraftSkuExample example);

    int updateByPrimaryKeySelective(MktGroupOrderAddDraftSku record);

    int updateByPrimaryKey(MktGroupOrderAddDraftSku record);
}
