/*
 * MyBatis mapper giving plain CRUD over OpJitPackageReference rows, by Long primary key or by
 * OpJitPackageReferenceExample criteria, with no custom queries.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpJitPackageReference;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageReferenceExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpJitPackageReferenceMapper {
	int countByExample(OpJitPackageReferenceExample example);

	/**
	 * The int returned by each delete, insert and update here is the affected row count from
	 * MyBatis, so zero means nothing matched.
	 */
	int deleteByExample(OpJitPackageReferenceExample example);

	int deleteByPrimaryKey(Long id);

	int insert(OpJitPackageReference record);

	int insertSelective(OpJitPackageReference record);

	List<OpJitPackageReference> selectByExample(OpJitPackageReferenceExample example);

	/**
	 * MyBatis returns null when no row has this id, so callers must check the result before using
	 * it.
	 */
	OpJitPackageReference selectByPrimaryKey(Long id);

	int updateByExampleSelective(@Param("record") OpJitPackageReference record,
			@Param("example") OpJitPackageReferenceExample example);

	int updateByExample(@Param("record") OpJitPackageReference record,
			@Param("example") OpJitPackageReferenceExample example);

	int updateByPrimaryKeySelective(OpJitPackageReference record);

	int updateByPrimaryKey(OpJitPackageReference record);
}
