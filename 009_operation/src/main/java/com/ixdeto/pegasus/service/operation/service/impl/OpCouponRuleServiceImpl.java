/*
 * Stores coupon rules and queries them. Creating a rule inserts the rule row and, for rule type 1,
 * also one coupon code row that points back at the new rule's id. Lookups copy mapper models into
 * VO objects with BeanUtil. findByCond builds one criteria object whose conditions are ANDed
 * together.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.common.utils.SQLUtils;
import com.ixdeto.pegasus.service.operation.cond.OpCouponRuleCond;
import com.ixdeto.pegasus.service.operation.dao.OpCouponCodeMapper;
import com.ixdeto.pegasus.service.operation.dao.OpCouponRuleMapper;
import com.ixdeto.pegasus.service.operation.model.OpCouponCode;
import com.ixdeto.pegasus.service.operation.model.OpCouponRule;
import com.ixdeto.pegasus.service.operation.model.OpCouponRuleExample;
import com.ixdeto.pegasus.service.operation.service.OpCouponRuleService;
import com.ixdeto.pegasus.service.operation.vo.OpCouponRuleVO;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OpCouponRuleServiceImpl implements OpCouponRuleService {
	@Autowired
	private OpCouponRuleMapper opCouponRuleMapper;
	
	@Autowired
	private OpCouponCodeMapper opCouponCodeMapper;
	
	@Override
	public boolean create(OpCouponRuleVO couponRule) {
		// The create time is set on the VO before copying, so the copied model carries it into the
		// insert.
		couponRule.setCreateTime(DateUtil.getNow());
		OpCouponRule rule = (OpCouponRule)BeanUtil.buildFrom(couponRule, OpCouponRule.class);
		opCouponRuleMapper.insert(rule);
		if(rule.getRuleType() == 1){//固定券码，需要在券码表中维护券码
			OpCouponCode couponCode = new OpCouponCode();
			couponCode.setCode(rule.getOneCouponCode());
			// This runs after the rule insert and reads the rule's id from it, so the code row can
			// only link to the rule once that insert has filled in the id.
			couponCode.setCouponRuleId(rule.getId());
			opCouponCodeMapper.insert(couponCode);
		}
		// Success is judged only by the rule having a positive id; the return value does not
		// reflect the code insert.
		return rule.getId()>0;
	}

	@Override
	public boolean update(OpCouponRuleVO couponRule) {
		// The selective update leaves columns whose fields are null unchanged, so callers can send
		// only the fields they want to change.
		return opCouponRuleMapper.updateByPrimaryKeySelective((OpCouponRule)BeanUtil.buildFrom(couponRule, OpCouponRule.class)) != 0;
	}

	@Override
	public OpCouponRuleVO findById(Long id) {
		return (OpCouponRuleVO)BeanUtil.buildFrom(opCouponRuleMapper.selectByPrimaryKey(id), OpCouponRuleVO.class);
	}

	@Override
	public List<OpCouponRuleVO> findByCond(OpCouponRuleCond cond) {
		OpCouponRuleExample example = new OpCouponRuleExample();
		OpCouponRuleExample.Criteria criteria = example.createCriteria();
		
		String name = cond.getName();
		if(StringUtils.isNotBlank(name)){
			criteria.andNameLike(SQLUtils.allLike(name));
		}
		
		// A null status becomes -1 and adds no filter, while 0 or more filters by exact status;
		// for example, status 0 still filters.
		Integer status = (Integer)NumberUtil.avoidNull(cond.getRuleStatus(), -1);
		if(status > -1){
			criteria.andRuleStatusEqualTo(status);
		}

		Integer type = (Integer)NumberUtil.avoidNull(cond.getRuleType(), -1);
		if(type > -1){
			criteria.andRuleTypeEqualTo(type);
		}
		
		Date startTime = cond.getStartTime();
		Date endTime = cond.getEndTime();
		// The start time is a lower bound on the rule's start and the end time an upper bound on
		// its end, so only rules lying wholly inside the range match.
		if(startTime!=null){
			criteria.andStartTimeGreaterThanOrEqualTo(startTime);
		}
		
		if(endTime!=null){
			criteria.andEndTimeLessThanOrEqualTo(endTime);
		}
		
		return BeanUtil.buildListFrom(opCouponRuleMapper.selectByExample(example), OpCouponRuleVO.class);
	}
}
