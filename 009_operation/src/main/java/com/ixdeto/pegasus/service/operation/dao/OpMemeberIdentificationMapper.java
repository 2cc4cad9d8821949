/*
 * MyBatis mapper giving plain CRUD over OpMemeberIdentification rows, by Long primary key or by
 * criteria built in an OpMemeberIdentificationExample.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpMemeberIdentification;
import com.ixdeto.pegasus.service.operation.model.OpMemeberIdentificationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpMemeberIdentificationMapper {
	int countByExample(OpMemeberIdentificationExample example);

	int deleteByExample(OpMemeberIdentificationExample example);

	int deleteByPrimaryKey(Long id);

	int insert(OpMemeberIdentification record);

	int insertSelective(OpMemeberIdentification record);

	List<OpMemeberIdentification> selectByExample(OpMemeberIdentificationExample example);

	/**
	 * MyBatis returns null for an id that matches no row.
	 */
	OpMemeberIdentification selectByPrimaryKey(Long id);

	int updateByExampleSelective(@Param("record") OpMemeberIdentification record,
			@Param("example") OpMemeberIdentificationExample example);

	int updateByExample(@Param("record") OpMemeberIdentification record,
			@Param("example") OpMemeberIdentificationExample example);

	int updateByPrimaryKeySelective(OpMemeberIdentification record);

	int updateByPrimaryKey(OpMemeberIdentification record);
}
