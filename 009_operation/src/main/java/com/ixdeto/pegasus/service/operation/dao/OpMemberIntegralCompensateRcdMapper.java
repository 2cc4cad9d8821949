/*
 * MyBatis mapper for OpMemberIntegralCompensateRcd rows that adds a condition search to the
 * Example-based CRUD. The search returns OpMemberIntegralCompensateRcdVO views, and a count runs
 * over the same OpMemberIntegralCompensateCond, so one filter object drives both the list and its
 * total.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpMemberIntegralCompensateCond;
import com.ixdeto.pegasus.service.operation.model.OpMemberIntegralCompensateRcd;
import com.ixdeto.pegasus.service.operation.model.OpMemberIntegralCompensateRcdExample;
import com.ixdeto.pegasus.service.operation.vo.OpMemberIntegralCompensateRcdVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpMemberIntegralCompensateRcdMapper {
	int countByExample(OpMemberIntegralCompensateRcdExample example);

	int deleteByExample(OpMemberIntegralCompensateRcdExample example);

	int deleteByPrimaryKey(Long id);

	int insert(OpMemberIntegralCompensateRcd record);

	int insertSelective(OpMemberIntegralCompensateRcd record);

	List<OpMemberIntegralCompensateRcd> selectByExample(OpMemberIntegralCompensateRcdExample example);

	OpMemberIntegralCompensateRcd selectByPrimaryKey(Long id);

	int updateByExampleSelective(@Param("record") OpMemberIntegralCompensateRcd record,
			@Param("example") OpMemberIntegralCompensateRcdExample example);

	int updateByExample(@Param("record") OpMemberIntegralCompensateRcd record,
			@Param("example") OpMemberIntegralCompensateRcdExample example);

	int updateByPrimaryKeySelective(OpMemberIntegralCompensateRcd record);

	int updateByPrimaryKey(OpMemberIntegralCompensateRcd record);

	List<OpMemberIntegralCompensateRcdVO> findMemberIntegralCompensate(OpMemberIntegralCompensateCond cond);
	/**
	 * Returns a primitive int. If the count statement yields no row, MyBatis throws instead of
	 * returning zero, so the statement must always produce one.
	 */
	int countMemberIntegralCompensate(OpMemberIntegralCompensateCond cond);
	
}
