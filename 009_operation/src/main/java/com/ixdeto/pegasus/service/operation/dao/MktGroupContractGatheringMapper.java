/*
 * Declares MyBatis data access for MktGroupContractGathering rows keyed by a Long id. MyBatis
 * builds the implementation at runtime and binds each method by name to a mapped statement, so
 * renaming a method or a @Param value breaks that link.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.MktGroupContractGathering;
import com.ixdeto.pegasus.service.operation.model.MktGroupContractGatheringExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MktGroupContractGatheringMapper {
    int countByExample(MktGroupContractGatheringExample example);

    int deleteByExample(MktGroupContractGatheringExample example);

    /**
     * Returns the number of rows deleted, which is 0 when no row has this id.
     */
    int deleteByPrimaryKey(Long id);

    int insert(MktGroupContractGathering record);

    int insertSelective(MktGroupContractGathering record);

    List<MktGroupContractGathering> selectByExample(MktGroupContractGatheringExample example);

    /**
     * Returns null when no row has this id.
     */
    MktGroupContractGathering selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MktGroupContractGathering record, @Param("example") MktGroupContractGatheringExample example);

    int updateByExample(@Param("record") MktGroupContractGathering record, @Param("example") MktGroupContractGatheringExample example);

    int updateByPrimaryKeySelective(MktGroupContractGathering record);

    int updateByPrimaryKey(MktGroupContractGathering record);
}
