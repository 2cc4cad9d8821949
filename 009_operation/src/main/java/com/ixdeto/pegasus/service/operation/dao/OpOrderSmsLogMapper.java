/*
 * MyBatis mapper for OpOrderSmsLog rows that offers CRUD by Long key or by OpOrderSmsLogExample
 * criteria, plus one lookup by order id.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpOrderSmsLog;
import com.ixdeto.pegasus.service.operation.model.OpOrderSmsLogExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpOrderSmsLogMapper {
	int countByExample(OpOrderSmsLogExample example);

	int deleteByExample(OpOrderSmsLogExample example);

	int deleteByPrimaryKey(Long id);

	int insert(OpOrderSmsLog record);

	int insertSelective(OpOrderSmsLog record);

	List<OpOrderSmsLog> selectByExample(OpOrderSmsLogExample example);

	OpOrderSmsLog selectByPrimaryKey(Long id);

	int updateByExampleSelective(@Param("record") OpOrderSmsLog record, @Param("example") OpOrderSmsLogExample example);

	int updateByExample(@Param("record") OpOrderSmsLog record, @Param("example") OpOrderSmsLogExample example);

	int updateByPrimaryKeySelective(OpOrderSmsLog record);

	int updateByPrimaryKey(OpOrderSmsLog record);

	int selectByOrderId(@Param("orderId") Long orderId);
}
