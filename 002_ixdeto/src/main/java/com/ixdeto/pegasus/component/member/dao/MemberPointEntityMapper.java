/*
 * Declares the MyBatis data operations on MemberPointEntity rows, by Long primary key or by
 * MemberPointEntityExample criteria, plus a total of available points. Each method resolves to the
 * mapped statement of the same name; write methods return the affected row count.
 */
package com.ixdeto.pegasus.component.member.dao;

import com.ixdeto.pegasus.component.member.model.MemberPointEntity;
import com.ixdeto.pegasus.component.member.model.MemberPointEntityExample;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface MemberPointEntityMapper {
    int countByExample(MemberPointEntityExample example);

    int deleteByExample(MemberPointEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MemberPointEntity record);

    int insertSelective(MemberPointEntity record);

    /**
     * RowBounds restricts the example's matches to an offset and maximum count.
     */
    List<MemberPointEntity> selectByExampleWithRowbounds(MemberPointEntityExample example, RowBounds rowBounds);

    List<MemberPointEntity> selectByExample(MemberPointEntityExample example);

    MemberPointEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MemberPointEntity record, @Param("example") MemberPointEntityExample example);

    int updateByExample(@Param("record") MemberPointEntity record, @Param("example") MemberPointEntityExample example);

    int updateByPrimaryKeySelective(MemberPointEntity record);

    int updateByPrimaryKey(MemberPointEntity record);
    
    BigDecimal getTotalAvailablePointByMemberCode(String memberCode);
}
