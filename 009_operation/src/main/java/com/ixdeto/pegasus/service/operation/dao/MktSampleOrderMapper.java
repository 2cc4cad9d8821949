/*
 * Declares MyBatis data access for MktSampleOrder rows keyed by a Long id, with the same generic
 * method set and @Repository marker as MktSampleOrderLineMapper.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.MktSampleOrder;
import com.ixdeto.pegasus.service.operation.model.MktSampleOrderExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface MktSampleOrderMapper {
    int countByExample(MktSampleOrderExample example);

    int deleteByExample(MktSampleOrderExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MktSampleOrder record);

    int insertSelective(MktSampleOrder record);

    List<MktSampleOrder> selectByExample(MktSampleOrderExample example);

    /**
     * Returns null when no order has this id.
     */
    MktSampleOrder selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MktSampleOrder record, @Param("example") MktSampleOrderExample example);

    int updateByExample(@Param("record") MktSampleOrder record, @Param("example") MktSampleOrderExample example);

    int updateByPrimaryKeySelective(MktSampleOrder record);

    /**
     * Returns the number of rows updated, which is 0 when the record's id matches no row.
     */
    int updateByPrimaryKey(MktSampleOrder record);
}
