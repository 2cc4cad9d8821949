/*
 * Declares the MyBatis data operations on MemberLoginHistoryEntity rows, by Long primary key or by
 * MemberLoginHistoryEntityExample criteria. Each method runs the mapped statement carrying its own
 * name; inserts, updates and deletes return the affected row count. MemberLoginHistoryCondition is
 * a separate holder and is not taken by any method here.
 */
package com.ixdeto.pegasus.component.member.dao;

import com.ixdeto.pegasus.component.member.model.MemberLoginHistoryEntity;
import com.ixdeto.pegasus.component.member.model.MemberLoginHistoryEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface MemberLoginHistoryEntityMapper {
    int countByExample(MemberLoginHistoryEntityExample example);

    int deleteByExample(MemberLoginHistoryEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MemberLoginHistoryEntity record);

    int insertSelective(MemberLoginHistoryEntity record);

    /**
     * Takes the same example as selectByExample; RowBounds then bounds the offset and number of
     * rows returned.
     */
    List<MemberLoginHistoryEntity> selectByExampleWithRowbounds(MemberLoginHistoryEntityExample example, RowBounds rowBounds);

    List<MemberLoginHistoryEntity> selectByExample(MemberLoginHistoryEntityExample example);

    MemberLoginHistoryEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MemberLoginHistoryEntity record, @Param("example") MemberLoginHistoryEntityExample example);

    int updateByExample(@Param("record") MemberLoginHistoryEntity record, @Param("example") MemberLoginHistoryEntityExample example);

    int updateByPrimaryKeySelective(MemberLoginHistoryEntity record);

    int updateByPrimaryKey(MemberLoginHistoryEntity record);
}
