/*
 * Declares MyBatis access to express subscription records. It offers criteria-based and
 * primary-key CRUD plus one query that lists the package codes still waiting to be subscribed;
 * unlike the sales order mapper, it carries no @Repository annotation.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpSoExpressSubscribeRcd;
import com.ixdeto.pegasus.service.operation.model.OpSoExpressSubscribeRcdExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpSoExpressSubscribeRcdMapper {
    int countByExample(OpSoExpressSubscribeRcdExample example);

    int deleteByExample(OpSoExpressSubscribeRcdExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpSoExpressSubscribeRcd record);

    int insertSelective(OpSoExpressSubscribeRcd record);

    List<OpSoExpressSubscribeRcd> selectByExample(OpSoExpressSubscribeRcdExample example);

    OpSoExpressSubscribeRcd selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpSoExpressSubscribeRcd record, @Param("example") OpSoExpressSubscribeRcdExample example);

    int updateByExample(@Param("record") OpSoExpressSubscribeRcd record, @Param("example") OpSoExpressSubscribeRcdExample example);

    int updateByPrimaryKeySelective(OpSoExpressSubscribeRcd record);

    int updateByPrimaryKey(OpSoExpressSubscribeRcd record);

	/**
	 * Returns plain package code strings rather than records, so callers get no subscription state
	 * with them.
	 */
	List<String> findNeedSubscribePackageCodes();
}
