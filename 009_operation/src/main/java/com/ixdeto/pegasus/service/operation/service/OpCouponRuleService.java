/*
 * Declares coupon rule creation and update, each marked @Transactional and each taking an
 * OpCouponRuleVO and reporting a boolean. It also declares a lookup by rule id and a list search
 * by OpCouponRuleCond.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.cond.OpCouponRuleCond;
import com.ixdeto.pegasus.service.operation.vo.OpCouponRuleVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface OpCouponRuleService {

	/**
	 * create
	 * @return
	 */
	@Transactional
	boolean create(OpCouponRuleVO queryCriteria);
	/**
	 * update
	 * @param queryCriteria
	 * @return
	 */
	@Transactional
	boolean update(OpCouponRuleVO queryCriteria);
	/**
	 * 查询，主键ID查询
	 * @return
	 */
	OpCouponRuleVO findById(Long ruleId);
	/**
	 * 查询
	 * @return
	 */
	List<OpCouponRuleVO> findByCond(OpCouponRuleCond ruleCond) ;
	
}
