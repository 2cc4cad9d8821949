/*
 * Declares MyBatis data access for MktGroupContract rows keyed by a Long id, using the generic
 * count, delete, insert, select and update methods. @Repository only marks the interface for
 * Spring, and MyBatis supplies the implementation.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.MktGroupContract;
import com.ixdeto.pegasus.service.operation.model.MktGroupContractExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface MktGroupContractMapper {
    int countByExample(MktGroupContractExample example);

    int deleteByExample(MktGroupContractExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MktGroupContract record);

    int insertSelective(MktGroupContract record);

    List<MktGroupContract> selectByExample(MktGroupContractExample example);

    MktGroupContract selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MktGroupContract record, @Param("example") MktGroupContractExample example);

    int updateByExample(@Param("record") MktGroupContract record, @Param("example") MktGroupContractExample example);

    int updateByPrimaryKeySelective(MktGroupContract record);

    int updateByPrimaryKey(MktGroupContract record);
}
