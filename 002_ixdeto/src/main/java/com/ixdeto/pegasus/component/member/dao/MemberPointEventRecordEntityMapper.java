/*
 * Declares the MyBatis data operations on MemberPointEventRecordEntity rows: count, delete,
 * insert, select and update, each addressed by Long primary key or by a
 * MemberPointEventRecordEntityExample holding the criteria. Each method executes the mapped
 * statement sharing its name, and write methods report how many rows they touched.
 */
package com.ixdeto.pegasus.component.member.dao;

import com.ixdeto.pegasus.component.member.model.MemberPointEventRecordEntity;
import com.ixdeto.pegasus.component.member.model.MemberPointEventRecordEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface MemberPointEventRecordEntityMapper {
    int countByExample(MemberPointEventRecordEntityExample example);

    int deleteByExample(MemberPointEventRecordEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MemberPointEventRecordEntity record);

    int insertSelective(MemberPointEventRecordEntity record);

    /**
     * Same criteria as selectByExample; the RowBounds offset and limit then decide which matching
     * rows come back.
     */
    List<MemberPointEventRecordEntity> selectByExampleWithRowbounds(MemberPointEventRecordEntityExample example, RowBounds rowBounds);

    List<MemberPointEventRecordEntity> selectByExample(MemberPointEventRecordEntityExample example);

    MemberPointEventRecordEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MemberPointEventRecordEntity record, @Param("example") MemberPointEventRecordEntityExample example);

    int updateByExample(@Param("record") MemberPointEventRecordEntity record, @Param("example") MemberPointEventRecordEntityExample example);

    /**
     * Takes the key from the record itself, so its id must be set for any row to match.
     */
    int updateByPrimaryKeySelective(MemberPointEventRecordEntity record);

    int updateByPrimaryKey(MemberPointEventRecordEntity record);
}
