/*
 * Declares the MyBatis data operations on MemberLoginEntity rows: count, delete, insert, select
 * and update, each either by Long primary key or by MemberLoginEntityExample criteria. Every
 * method resolves to the mapped statement with its own name, and write methods report the affected
 * row count.
 */
package com.ixdeto.pegasus.component.member.dao;

import com.ixdeto.pegasus.component.member.model.MemberLoginEntity;
import com.ixdeto.pegasus.component.member.model.MemberLoginEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface MemberLoginEntityMapper {
    int countByExample(MemberLoginEntityExample example);

    int deleteByExample(MemberLoginEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MemberLoginEntity record);

    int insertSelective(MemberLoginEntity record);

    /**
     * RowBounds supplies offset and limit for the rows the example matches.
     */
    List<MemberLoginEntity> selectByExampleWithRowbounds(MemberLoginEntityExample example, RowBounds rowBounds);

    List<MemberLoginEntity> selectByExample(MemberLoginEntityExample example);

    MemberLoginEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MemberLoginEntity record, @Param("example") MemberLoginEntityExample example);

    int updateByExample(@Param("record") MemberLoginEntity record, @Param("example") MemberLoginEntityExample example);

    int updateByPrimaryKeySelective(MemberLoginEntity record);

    int updateByPrimaryKey(MemberLoginEntity record);
}
