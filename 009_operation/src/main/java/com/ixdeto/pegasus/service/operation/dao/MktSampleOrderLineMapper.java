/*
 * Declares MyBatis data access for MktSampleOrderLine rows keyed by a Long id, with only the
 * generic method set. @Repository marks the interface for Spring, and MyBatis supplies the
 * implementation.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.MktSampleOrderLine;
import com.ixdeto.pegasus.service.operation.model.MktSampleOrderLineExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface MktSampleOrderLineMapper {
    int countByExample(MktSampleOrderLineExample example);

    int deleteByExample(MktSampleOrderLineExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MktSampleOrderLine record);

    /**
     * Takes the same record type as insert; the mapped SQL, not this interface, decides which
     * columns each method writes.
     */
    int insertSelective(MktSampleOrderLine record);

    List<MktSampleOrderLine> selectByExample(MktSampleOrderLineExample example);

    MktSampleOrderLine selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MktSampleOrderLine record, @Param("example") MktSampleOrderLineExample example);

    int updateByExample(@Param("record") MktSampleOrderLine record, @Param("example") MktSampleOrderLineExample example);

    int updateByPrimaryKeySelective(MktSampleOrderLine record);

    int updateByPrimaryKey(MktSampleOrderLine record);
}
