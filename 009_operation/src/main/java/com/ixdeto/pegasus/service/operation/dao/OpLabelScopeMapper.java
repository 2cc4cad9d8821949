/*
 * MyBatis mapper for OpLabelScope rows that offers CRUD by Example criteria and scope lists per
 * label id. It also has two read views: CampaignVO matches on one name-or-code text, and
 * OpLabelScopeVO rows are filtered by a SearchLabelsDTO.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.SearchLabelsDTO;
import com.ixdeto.pegasus.service.operation.model.OpLabelScope;
import com.ixdeto.pegasus.service.operation.model.OpLabelScopeExample;
import com.ixdeto.pegasus.service.operation.vo.CampaignVO;
import com.ixdeto.pegasus.service.operation.vo.OpLabelScopeVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpLabelScopeMapper {
    int countByExample(OpLabelScopeExample example);

    int deleteByExample(OpLabelScopeExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpLabelScope record);

    int insertSelective(OpLabelScope record);

    List<OpLabelScope> selectByExample(OpLabelScopeExample example);

    OpLabelScope selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpLabelScope record, @Param("example") OpLabelScopeExample example);

    int updateByExample(@Param("record") OpLabelScope record, @Param("example") OpLabelScopeExample example);

    int updateByPrimaryKeySelective(OpLabelScope record);

    int updateByPrimaryKey(OpLabelScope record);

    List<OpLabelScope> selectByLabelId(Integer labelId);

	List<OpLabelScope> selectApprovalRecordsByLabelId(Integer id);

	/**
	 * get campaigns with given code or name
	 */
	List<CampaignVO> selectCampaignByNameOrCode(@Param("nameOrCode") String nameOrCode);
	
	/**
	 * 查询审批的活动信息
	 */
	List<OpLabelScopeVO> selectApprovalScope(SearchLabelsDTO cond);
}
