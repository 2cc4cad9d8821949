/*
 * MyBatis mapper for OpClPsProd rows. It has the usual Example and Long-key CRUD, plus two queries
 * built around the highest id.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpClPsProd;
import com.ixdeto.pegasus.service.operation.model.OpClPsProdExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpClPsProdMapper {
	
	int countByExample(OpClPsProdExample example);

	int deleteByExample(OpClPsProdExample example);

	int deleteByPrimaryKey(Long id);

	int insert(OpClPsProd record);

	int insertSelective(OpClPsProd record);

	List<OpClPsProd> selectByExample(OpClPsProdExample example);

	OpClPsProd selectByPrimaryKey(Long id);

	int updateByExampleSelective(@Param("record") OpClPsProd record, @Param("example") OpClPsProdExample example);

	int updateByExample(@Param("record") OpClPsProd record, @Param("example") OpClPsProdExample example);

	int updateByPrimaryKeySelective(OpClPsProd record);

	int updateByPrimaryKey(OpClPsProd record);
	
	/**
	 * The boxed Long return lets a null result reach the caller rather than failing.
	 */
	Long findMaxId();
	
	/**
	 * The argument is bound under the name maxId, so the statement can compare row ids against it.
	 */
	List<OpClPsProd> findByMaxId(@Param("maxId")Long maxId);
}
