/*
 * MyBatis mapper for MktGroupContractCategory records keyed by Long id. It has the operations by
 * example, a bulk insert, and a lookup that returns MktGroupContractCategoryVO view objects for
 * one contract id.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.MktGroupContractCategory;
import com.ixdeto.pegasus.service.operation.model.MktGroupContractCategoryExample;
import com.ixdeto.pegasus.service.operation.vo.MktGroupContractCategoryVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MktGroupContractCategoryMapper {
    int countByExample(MktGroupContractCategoryExample example);

    int deleteByExample(MktGroupContractCategoryExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MktGroupContractCategory record);

    int insertSelective(MktGroupContractCategory record);

    List<MktGroupContractCategory> selectByExample(MktGroupContractCategoryExample example);

    MktGroupContractCategory selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MktGroupContractCategory record, @Param("example") MktGroupContractCategoryExample example);

    int updateByExample(@Param("record") MktGroupContractCategory record, @Param("example") MktGroupContractCategoryExample example);

    int updateByPrimaryKeySelective(MktGroupContractCategory record);

    int updateByPrimaryKey(MktGroupContractCategory record);

    Integer batchInsert(List<MktGroupContractCategory> list);

    /**
     * Filters by its single Long contractId argument and returns view objects rather than
     * MktGroupContractCategory records.
     */
    List<MktGroupContractCategoryVO> findContractCategoryByContractId(Long contractId);
}
