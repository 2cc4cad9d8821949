/*
 * Declares the MyBatis mapper for product labels, with key-based insert, select, update and delete
 * but no Example criteria. It adds a query by product id and a delete by id and name.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpProdLabel;
import com.ixdeto.pegasus.service.operation.vo.OpProdLabelVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpProdLabelMapper {
    int deleteByPrimaryKey(Long id);

    int insert(OpProdLabel record);

    int insertSelective(OpProdLabel record);

    OpProdLabel selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(OpProdLabel record);

    int updateByPrimaryKey(OpProdLabel record);

	/**
	 * The record is the sole argument, so the statement reads its properties directly.
	 */
	int insertAndSelectProdLabel(OpProdLabel prodLabel);

	List<OpProdLabelVO> searchProdLabelByProdId(Long prodId);

	/**
	 * Both values are bound by name, and the statement decides how id and name combine to pick
	 * rows.
	 */
	int deleteProdLabelByProdId(@Param("id") Long id, @Param("name") String name);

}
