/*
 * MyBatis mapper for OpLabelScopeDetail rows keyed by Integer id, with CRUD by Example criteria.
 * It adds lookups and a delete keyed on scopeId, some of which also filter by scopeType, plus a
 * projection of scope products as OpLableSocpeProdVO.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpLabelScopeDetail;
import com.ixdeto.pegasus.service.operation.model.OpLabelScopeDetailExample;
import com.ixdeto.pegasus.service.operation.vo.OpLableSocpeProdVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpLabelScopeDetailMapper {
    int countByExample(OpLabelScopeDetailExample example);

    int deleteByExample(OpLabelScopeDetailExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpLabelScopeDetail record);

    int insertSelective(OpLabelScopeDetail record);

    List<OpLabelScopeDetail> selectByExample(OpLabelScopeDetailExample example);

    OpLabelScopeDetail selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpLabelScopeDetail record, @Param("example") OpLabelScopeDetailExample example);

    int updateByExample(@Param("record") OpLabelScopeDetail record, @Param("example") OpLabelScopeDetailExample example);

    int updateByPrimaryKeySelective(OpLabelScopeDetail record);

    int updateByPrimaryKey(OpLabelScopeDetail record);

	List<OpLabelScopeDetail> selectByScopeId(@Param("scopeType") Integer scopeType, @Param("scopeId") Integer scopeId);

	List<OpLabelScopeDetail> selectBrandByScopeId(@Param("scopeType") Integer scopeType, @Param("scopeId") Integer scopeId);

	List<OpLabelScopeDetail> selectDetailsByScopeId(@Param("scopeId") Integer scopeId);

	int delByScopeId(Integer scopeId);

	/**
	 * Returns an empty list, not null, when the scope has no matching rows.
	 */
	List<OpLableSocpeProdVO> selectScopeProdByScopeId(@Param("scopeId") Integer scopeId);
}
