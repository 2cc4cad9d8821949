/*
 * MyBatis mapper giving plain CRUD over OpOrderIdentification rows, addressed by Long primary key
 * or by OpOrderIdentificationExample criteria.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpOrderIdentification;
import com.ixdeto.pegasus.service.operation.model.OpOrderIdentificationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpOrderIdentificationMapper {
	int countByExample(OpOrderIdentificationExample example);

	int deleteByExample(OpOrderIdentificationExample example);

	int deleteByPrimaryKey(Long id);

	int insert(OpOrderIdentification record);

	int insertSelective(OpOrderIdentification record);

	/**
	 * An example with no criteria places no restriction on the rows, and no matches gives an empty
	 * list, not null.
	 */
	List<OpOrderIdentification> selectByExample(OpOrderIdentificationExample example);

	OpOrderIdentification selectByPrimaryKey(Long id);

	int updateByExampleSelective(@Param("record") OpOrderIdentification record,
			@Param("example") OpOrderIdentificationExample example);

	int updateByExample(@Param("record") OpOrderIdentification record,
			@Param("example") OpOrderIdentificationExample example);

	int updateByPrimaryKeySelective(OpOrderIdentification record);

	int updateByPrimaryKey(OpOrderIdentification record);
}
