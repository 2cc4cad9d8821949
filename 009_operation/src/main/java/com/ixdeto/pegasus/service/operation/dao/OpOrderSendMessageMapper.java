/*
 * MyBatis mapper giving plain CRUD over OpOrderSendMessage rows, addressed by an Integer primary
 * key or by criteria in an OpOrderSendMessageExample.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpOrderSendMessage;
import com.ixdeto.pegasus.service.operation.model.OpOrderSendMessageExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpOrderSendMessageMapper {
	int countByExample(OpOrderSendMessageExample example);

	int deleteByExample(OpOrderSendMessageExample example);

	/**
	 * The key here is Integer, so callers holding a Long id must convert it first.
	 */
	int deleteByPrimaryKey(Integer id);

	int insert(OpOrderSendMessage record);

	int insertSelective(OpOrderSendMessage record);

	List<OpOrderSendMessage> selectByExample(OpOrderSendMessageExample example);

	OpOrderSendMessage selectByPrimaryKey(Integer id);

	int updateByExampleSelective(@Param("record") OpOrderSendMessage record, @Param("example") OpOrderSendMessageExample example);

	int updateByExample(@Param("record") OpOrderSendMessage record, @Param("example") OpOrderSendMessageExample example);

	int updateByPrimaryKeySelective(OpOrderSendMessage record);

	int updateByPrimaryKey(OpOrderSendMessage record);
}
