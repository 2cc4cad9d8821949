/*
 * Declares the label operations: looking up and searching labels, with a count query that pairs
 * with the paged search; inserting and updating labels and product–label links; and deleting and
 * inserting scope details by id lists. It also covers approving scopes, and scheduling, running,
 * stopping and syncing labels by scope. Label ids are Long in findLabelsByIds and findLabelOne but
 * Integer in findById, saveLabel and synLabel, so callers must match each signature.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.cond.OpLabelApprovalParamsVO;
import com.ixdeto.pegasus.service.operation.cond.SearchLabelsDTO;
import com.ixdeto.pegasus.service.operation.model.OpLabel;
import com.ixdeto.pegasus.service.operation.model.OpLabelScope;
import com.ixdeto.pegasus.service.operation.model.OpLabelScopeDetail;
import com.ixdeto.pegasus.service.operation.model.OpProdLabel;
import com.ixdeto.pegasus.service.operation.vo.CampaignVO;
import com.ixdeto.pegasus.service.operation.vo.OpLabelScopeVO;
import com.ixdeto.pegasus.service.operation.vo.OpLabelVO;
import com.ixdeto.pegasus.service.operation.vo.OpLableSocpeProdVO;
import com.ixdeto.pegasus.service.operation.vo.OpProdLabelVO;
import com.ixdeto.pegasus.service.operation.vo.ProductLabelCountVo;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.session.RowBounds;

public interface OpLabelService {

	/**
	 * Returns the labels in a map keyed by label id; because the input is a Set, each id is asked
	 * for at most once.
	 */
	Map<Long, OpLabel> findLabelsByIds(Set<Long> labelIds);
	
	/**
	 * Takes the same SearchLabelsDTO as the count method below, so one DTO can fill both a page of
	 * rows and its total.
	 */
	List<OpLabelVO> findLabelsByParam(SearchLabelsDTO dto); 
	
	int findLabelsByParamCount(SearchLabelsDTO dto);
	
	ProductLabelCountVo findLabelsCountByParam(SearchLabelsDTO dto); 
	
	/**
	 * Unlike the other insert and update methods, which return Boolean, this one returns an int.
	 */
	int insertLabel(OpLabel label);
	
	Boolean updateLabel(OpLabel label);

	Boolean insertLabels(List<OpLabel> labels);
	
	/**
	 * 删除标签商品关联
	 */
	Boolean deleteProdLabel(Long prodId, Long labelId, String author);
	
	Boolean insertProdLabels(List<OpProdLabel> labels);
	
	Boolean insertProdLabel(OpProdLabel prodLabel);
	
	List<OpProdLabelVO> searchProdLabelByProdId(Long prodId);
	
	OpLabel findLabelOne(Long id);

	List<String> findExistLabelNamesByNames(List<String> labelNames);

	List<OpLabel> searchLabelsByName(String labelName);

	Integer saveLabel(OpLabelVO labelVO);

	/**
	 * Converts a label VO into the OpLabel model only; nothing in the signature saves it.
	 */
	OpLabel convertVO2DO(OpLabelVO opLabelVO);

	OpLabelVO findById(Integer labelId);

	Integer deleteScopeDetail(List<Integer> ids);
	
	Integer insertScopeDetail(List<OpLabelScopeDetail> params);
	
	List<CampaignVO> selectCampaignByNameOrId(String nameOrId);
	
	void batchApprovalLabel(OpLabelApprovalParamsVO paramsVO) throws Exception;
	
	List<OpLabelScopeVO> getApprovalScope(SearchLabelsDTO param);
	
	OpLabelScope getLabelScopeByScopeId(Integer scopeId);
	
	/**
	 * Paging is passed as a MyBatis RowBounds, which holds an offset and a limit, rather than as
	 * fields on a condition object.
	 */
	List<OpLableSocpeProdVO> findScopeProdByScopeId(Integer scopeId, RowBounds rowBounds);

	/**
	 * 设置标签运行倒计时
	 */
	void setLabelRunCountdown(Integer scopeId, Date runtime) throws Exception;
	
	int runLabel(Integer scopeId) throws Exception;
	
	int stopLabel(Integer scopeId, Integer optUser);
	
	/**
	 * Limits the details by an explicit pageSize instead of a RowBounds.
	 */
	List<OpLabelScopeDetail> findDetailsByScopeId(Integer scopeId, Integer pageSize);
	
	/**
	 * Takes no arguments and declares Exception, so callers must handle a checked failure.
	 */
	void loadRunLabelsToRedis() throws Exception;
	
	void synLabel(Integer labelId, List<String> prodIds);
}
