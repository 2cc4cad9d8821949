/*
 * MyBatis mapper giving plain CRUD over OpJitPackageSendMail rows, addressed either by Long
 * primary key or by criteria in an OpJitPackageSendMailExample.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpJitPackageSendMail;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageSendMailExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpJitPackageSendMailMapper {
	int countByExample(OpJitPackageSendMailExample example);

	int deleteByExample(OpJitPackageSendMailExample example);

	int deleteByPrimaryKey(Long id);

	int insert(OpJitPackageSendMail record);

	int insertSelective(OpJitPackageSendMail record);

	List<OpJitPackageSendMail> selectByExample(OpJitPackageSendMailExample example);

	/**
	 * MyBatis returns null for an id that matches no row.
	 */
	OpJitPackageSendMail selectByPrimaryKey(Long id);

	int updateByExampleSelective(@Param("record") OpJitPackageSendMail record,
			@Param("example") OpJitPackageSendMailExample example);

	int updateByExample(@Param("record") OpJitPackageSendMail record,
			@Param("example") OpJitPackageSendMailExample example);

	int updateByPrimaryKeySelective(OpJitPackageSendMail record);

	int updateByPrimaryKey(OpJitPackageSendMail record);
}
