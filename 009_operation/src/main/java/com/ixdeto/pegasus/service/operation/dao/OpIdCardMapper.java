/*
 * MyBatis mapper for OpIdCard rows, giving CRUD by Long primary key or by criteria in an
 * OpIdCardExample. It also has a condition search that returns IdCardVO views and a count over the
 * same OpIdCardSearchCond, so one filter object can drive both a result list and its total.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpIdCardSearchCond;
import com.ixdeto.pegasus.service.operation.model.OpIdCard;
import com.ixdeto.pegasus.service.operation.model.OpIdCardExample;
import com.ixdeto.pegasus.service.operation.vo.IdCardVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpIdCardMapper {
    int countByExample(OpIdCardExample example);

    int deleteByExample(OpIdCardExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpIdCard record);

    int insertSelective(OpIdCard record);

    List<OpIdCard> selectByExample(OpIdCardExample example);

    OpIdCard selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpIdCard record, @Param("example") OpIdCardExample example);

    int updateByExample(@Param("record") OpIdCard record, @Param("example") OpIdCardExample example);

    int updateByPrimaryKeySelective(OpIdCard record);

    int updateByPrimaryKey(OpIdCard record);

	/**
	 * The condition object is bound under the name cond, so the mapped statement must refer to its
	 * properties with a cond. prefix.
	 */
	List<IdCardVO> findByCond(@Param("cond") OpIdCardSearchCond opIdCardSearch);

	/**
	 * The return type is a boxed Integer, so a null query result reaches the caller as null
	 * instead of failing a primitive conversion.
	 */
	Integer countByCond(@Param("cond") OpIdCardSearchCond opIdCardSearch);
}
