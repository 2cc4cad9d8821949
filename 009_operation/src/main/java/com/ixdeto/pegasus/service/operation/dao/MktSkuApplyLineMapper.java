/*
 * Declares MyBatis data access for MktSkuApplyLine rows keyed by a Long id, with the generic
 * count, delete, insert, select and update methods and a @Repository marker for Spring.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.MktSkuApplyLine;
import com.ixdeto.pegasus.service.operation.model.MktSkuApplyLineExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface MktSkuApplyLineMapper {
    int countByExample(MktSkuApplyLineExample example);

    int deleteByExample(MktSkuApplyLineExample example);

    /**
     * Returns 0 when no row has this id.
     */
    int deleteByPrimaryKey(Long id);

    int insert(MktSkuApplyLine record);

    int insertSelective(MktSkuApplyLine record);

    /**
     * Returns an empty list, not null, when nothing matches the example.
     */
    List<MktSkuApplyLine> selectByExample(MktSkuApplyLineExample example);

    MktSkuApplyLine selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MktSkuApplyLine record, @Param("example") MktSkuApplyLineExample example);

    int updateByExample(@Param("record") MktSkuApplyLine record, @Param("example") MktSkuApplyLineExample example);

    int updateByPrimaryKeySelective(MktSkuApplyLine record);

    int updateByPrimaryKey(MktSkuApplyLine record);
}
