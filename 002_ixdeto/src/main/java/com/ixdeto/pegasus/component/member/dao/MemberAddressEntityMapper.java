/*
 * Declares the MyBatis data operations on MemberAddressEntity rows, either by Long primary key or
 * by a MemberAddressEntityExample holding the criteria. Each method maps to the statement with the
 * same id, and the int results are affected row counts. Unlike the feedback mapper, this one has
 * no BLOBs variants.
 */
package com.ixdeto.pegasus.component.member.dao;

import com.ixdeto.pegasus.component.member.model.MemberAddressEntity;
import com.ixdeto.pegasus.component.member.model.MemberAddressEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface MemberAddressEntityMapper {
    int countByExample(MemberAddressEntityExample example);

    int deleteByExample(MemberAddressEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MemberAddressEntity record);

    int insertSelective(MemberAddressEntity record);

    /**
     * Same criteria as selectByExample, with RowBounds limiting which of the matching rows are
     * returned.
     */
    List<MemberAddressEntity> selectByExampleWithRowbounds(MemberAddressEntityExample example, RowBounds rowBounds);

    List<MemberAddressEntity> selectByExample(MemberAddressEntityExample example);

    MemberAddressEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MemberAddressEntity record, @Param("example") MemberAddressEntityExample example);

    int updateByExample(@Param("record") MemberAddressEntity record, @Param("example") MemberAddressEntityExample example);

    int updateByPrimaryKeySelective(MemberAddressEntity record);

    int updateByPrimaryKey(MemberAddressEntity record);
}
