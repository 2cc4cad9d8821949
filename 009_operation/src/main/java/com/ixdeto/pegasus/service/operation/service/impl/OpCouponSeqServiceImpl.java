/*
 * Records coupon code uses and queries them. Each method builds a fresh example with one or two
 * equality conditions on coupon code, rule id or user member id, then lists, counts, deletes or
 * updates the matching rows. Lists come back converted to VO objects through BeanUtil. merge moves
 * every use record of one member onto another member.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.pegasus.service.operation.dao.OpCouponSeqMapper;
import com.ixdeto.pegasus.service.operation.model.OpCouponSeq;
import com.ixdeto.pegasus.service.operation.model.OpCouponSeqExample;
import com.ixdeto.pegasus.service.operation.service.OpCouponSeqService;
import com.ixdeto.pegasus.service.operation.vo.OpCouponSeqVO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OpCouponSeqServiceImpl implements OpCouponSeqService {

	private final Logger logger=LoggerFactory.getLogger(OpCouponSeqServiceImpl.class);
    @Autowired
    private OpCouponSeqMapper opCouponSeqMapper;

	@Override
	public boolean create(OpCouponSeqVO couponSeqVO) {
		// Returns true when the insert reports at least one affected row.
		return opCouponSeqMapper.insert((OpCouponSeq) BeanUtil.buildFrom(couponSeqVO, OpCouponSeq.class)) != 0;
	}

	@Override
	public boolean createList(List<OpCouponSeqVO> opCouponSeqVOList) {
		List<OpCouponSeq> opCouponSeqList= BeanUtil.buildListFrom(opCouponSeqVOList, OpCouponSeq.class);
        // The input list must hold at least one element, since the first converted item is read
        // here before the insert.
        System.out.printf("CouponSeqId:" + opCouponSeqList.get(0).getCouponRuleId());
		// The VO list is converted a second time, and this second copy is the one passed to the
		// batch insert.
		List<OpCouponSeq> opCouponSeqList1=BeanUtil.buildListFrom(opCouponSeqVOList, OpCouponSeq.class);
		System.out.println("opCouponSeqList1="+opCouponSeqList1);
		return opCouponSeqMapper.insertList(opCouponSeqList1) != 0;
	}

	@Override
	public List<OpCouponSeq> selectUsedCodeByMemberId(Long id) {
		return opCouponSeqMapper.selectUsedCodeByMemberId(id);
	}

	@Override
	public List<OpCouponSeqVO> findUseTimesByCouponCode(String cpCode) {
		OpCouponSeqExample example = new OpCouponSeqExample();
		OpCouponSeqExample.Criteria criteria = example.createCriteria();
		criteria.andCouponCodeEqualTo(cpCode);
		// Newest records come first because rows are ordered by descending ID.
		example.setOrderByClause("ID desc");
		
		return BeanUtil.buildListFrom(opCouponSeqMapper.selectByExample(example), OpCouponSeqVO.class);
	}
	
	@Override
	public int couponUseTimesByCode(String cpCode) {
		OpCouponSeqExample example = new OpCouponSeqExample();
		OpCouponSeqExample.Criteria criteria = example.createCriteria();
		criteria.andCouponCodeEqualTo(cpCode);		
		// Counts every use of the code across all members; couponUseTimesByCodeMemId narrows the
		// same count to one member.
		return opCouponSeqMapper.countByExample(example);
	}
	
	@Override
	public int couponUseTimesByCodeMemId(String cpCode,Long memId) {
		OpCouponSeqExample example = new OpCouponSeqExample();
		OpCouponSeqExample.Criteria criteria = example.createCriteria();
		criteria.andCouponCodeEqualTo(cpCode);
		criteria.andUserMemberIdEqualTo(memId);
		return opCouponSeqMapper.countByExample(example);
	}

	@Override
	public int couponUseTimesByRuleId(Long ruleId) {
		OpCouponSeqExample example = new OpCouponSeqExample();
		OpCouponSeqExample.Criteria criteria = example.createCriteria();
		criteria.andCouponRuleIdEqualTo(ruleId);
		return opCouponSeqMapper.countByExample(example);
	}

	@Override
	public List<OpCouponSeqVO> findByRuleId(Long ruleId) {
		OpCouponSeqExample example = new OpCouponSeqExample();
		OpCouponSeqExample.Criteria criteria = example.createCriteria();
		criteria.andCouponRuleIdEqualTo(ruleId);
		return BeanUtil.buildListFrom(opCouponSeqMapper.selectByExample(example), OpCouponSeqVO.class);
	}

	@Override
	public int deleteByCouponCode(String cpCode) {
		OpCouponSeqExample example = new OpCouponSeqExample();
		OpCouponSeqExample.Criteria criteria = example.createCriteria();
		criteria.andCouponCodeEqualTo(cpCode);

		// Returns the number of deleted rows, which is 0 when the code has no use records.
		return opCouponSeqMapper.deleteByExample(example);
	}
	
	/**
	 * Reassigns the sub member's use records to the main member. It returns false instead of
	 * throwing if the select or the update fails, and true otherwise, including when the sub
	 * member has no records.
	 */
	@Override
	public Boolean merge(Long taskId, Long mainMemberId, Long subMemberId) {
		Boolean flag = true;
		try {
			OpCouponSeqExample example = new OpCouponSeqExample();
			OpCouponSeqExample.Criteria criteria = example.createCriteria();
			criteria.andUserMemberIdEqualTo(subMemberId);
			List<OpCouponSeq> subList=opCouponSeqMapper.selectByExample(example);
			if(CollectionUtils.isNotEmpty(subList)){
				for(OpCouponSeq each: subList){
					each.setUserMemberId(mainMemberId);
				}
				OpCouponSeq record=new OpCouponSeq();
				record.setUserMemberId(mainMemberId);
				// A selective update by example writes only the non-null user member id of record,
				// so every row matched by the sub member condition moves to the main member and no
				// other column changes.
				opCouponSeqMapper.updateByExampleSelective(record, example);
			}
		} catch (Exception e) {
			logger.error("合并线下优惠券异常：{}", e);
			flag = false;
		}
		return flag;
	}
}
