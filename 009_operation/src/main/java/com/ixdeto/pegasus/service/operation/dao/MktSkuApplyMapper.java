/*
 * Declares MyBatis data access for MktSkuApply rows keyed by a Long id, with the generic method
 * set and the @Repository marker shared with MktSkuApplyLineMapper.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.MktSkuApply;
import com.ixdeto.pegasus.service.operation.model.MktSkuApplyExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface MktSkuApplyMapper {
    int countByExample(MktSkuApplyExample example);

    int deleteByExample(MktSkuApplyExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MktSkuApply record);

    int insertSelective(MktSkuApply record);

    List<MktSkuApply> selectByExample(MktSkuApplyExample example);

    /**
     * Returns null when no row has this id.
     */
    MktSkuApply selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MktSkuApply record, @Param("example") MktSkuApplyExample example);

    int updateByExample(@Param("record") MktSkuApply record, @Param("example") MktSkuApplyExample example);

    int updateByPrimaryKeySelective(MktSkuApply record);

    int updateByPrimaryKey(MktSkuApply record);
}
