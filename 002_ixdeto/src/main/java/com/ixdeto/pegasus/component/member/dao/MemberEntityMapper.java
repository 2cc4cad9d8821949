/*
 * Declares the MyBatis data operations on MemberEntity rows, by Long primary key or by
 * MemberEntityExample criteria, plus one aggregate query. Each method is bound to the mapped
 * statement of the same name; int results are affected row counts. The aggregate takes a member
 * code rather than an id.
 */
package com.ixdeto.pegasus.component.member.dao;

import com.ixdeto.pegasus.component.member.model.MemberEntity;
import com.ixdeto.pegasus.component.member.model.MemberEntityExample;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface MemberEntityMapper {
    int countByExample(MemberEntityExample example);

    int deleteByExample(MemberEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MemberEntity record);

    int insertSelective(MemberEntity record);

    List<MemberEntity> selectByExampleWithRowbounds(MemberEntityExample example, RowBounds rowBounds);

    List<MemberEntity> selectByExample(MemberEntityExample example);

    MemberEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MemberEntity record, @Param("example") MemberEntityExample example);

    int updateByExample(@Param("record") MemberEntity record, @Param("example") MemberEntityExample example);

    int updateByPrimaryKeySelective(MemberEntity record);

    int updateByPrimaryKey(MemberEntity record);

	/**
	 * Both arguments are Strings bound as memberCode and expiredTime, so the format of the expiry
	 * time is whatever the mapped statement compares against; BigDecimal keeps the summed amount
	 * exact.
	 */
	BigDecimal findTotalConsumptionAmountByCodeAndExpiredTime(@Param("memberCode")String memberCode, @Param("expiredTime")String expiredTime);
}
