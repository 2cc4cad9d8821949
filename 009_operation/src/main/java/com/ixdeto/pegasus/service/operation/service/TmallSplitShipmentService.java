/*
 * Declares split shipment rule operations: save-or-update, a void rule check, detail by Integer
 * id, a paginated list, and lists of rule detail lines and SKUs.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.cond.TmallSplitShipmentCond;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallDouble11PresaleRuleDetailVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallSplitShipmentRuleSkuVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallSplitShipmentRuleVO;

import java.util.List;

public interface TmallSplitShipmentService {

	int saveOrUpdate(TmallSplitShipmentRuleVO vo);
	
	/**
	 * Returns void, so a failed check can only be reported by throwing.
	 */
	void checkSplitShipmentRule(TmallSplitShipmentRuleVO vo);

	TmallSplitShipmentRuleVO getDetail(Integer id);
	
	Pagination<TmallSplitShipmentRuleVO> pageList(TmallSplitShipmentCond cond);
	
	/**
	 * Detail lines are looked up by ruleId, while SKUs below are looked up by a separate tsdrId
	 * key.
	 */
	List<TmallDouble11PresaleRuleDetailVO> listDetailLine(Integer ruleId);
	
	List<TmallSplitShipmentRuleSkuVO> listSku(Integer tsdrId);

}
