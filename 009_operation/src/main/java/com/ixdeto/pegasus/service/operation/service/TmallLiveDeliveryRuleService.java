/*
 * Declares live delivery rule operations: save-or-update, detail by Integer id, a PageHelper page
 * of rules, and rule lookup for a SKU in one channel or several.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.github.pagehelper.PageInfo;
import com.ixdeto.pegasus.service.operation.cond.TmallLiveDeliveryRuleCond;
import com.ixdeto.pegasus.service.operation.vo.TmallLiveDeliveryRuleVO;

import java.util.List;

public interface TmallLiveDeliveryRuleService {

	int saveOrUpdate(TmallLiveDeliveryRuleVO vo);
	
	TmallLiveDeliveryRuleVO getDetail(Integer id);
	
	/**
	 * Returns PageHelper's PageInfo, unlike the Pagination type used by the other paginated
	 * services here.
	 */
	PageInfo<TmallLiveDeliveryRuleVO> pageList(TmallLiveDeliveryRuleCond cond);
	
	/**
	 * The list-of-channels overload returns a list, and the single-channel overload below returns
	 * one rule.
	 */
	List<TmallLiveDeliveryRuleVO> getTmallLiveDeliveryRule(List<Long> channelList,String skuCode);
	
	TmallLiveDeliveryRuleVO getTmallLiveDeliveryRule(Long channelId,String skuCode);

}
