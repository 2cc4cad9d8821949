package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpCouponSeq;
import com.ixdeto.pegasus.service.operation.vo.OpCouponSeqVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * merge takes three Long arguments in the order fromMemberId, toMemberId, membershipCard, so a
 * swapped call compiles and merges in the wrong direction. It returns a boxed Boolean, which
 * throws NullPointerException if unboxed while null.
 */
public interface OpCouponSeqService {
	/**
	 * 新增
	record 使用记录
	 * @return
	 */
	@Transactional
	boolean create(OpCouponSeqVO record);
	/**
	 * 作废优惠券码
	 * @param couponCode
	 * @return
	 */
	@Transactional
	public int deleteByCouponCode(String couponCode);
	/**
	 * 使用次数
	 * @param couponCode
	 * @return
	 */
	List<OpCouponSeqVO> findUseTimesByCouponCode(String couponCode);
	/**
	 * 规则使用信息
	 * ruleId 规则ID
	 * @return
	 */
	List<OpCouponSeqVO> findByRuleId(Long ruleId);
    /**
     * 优惠券码使用次数
     */
    int couponUseTimesByCode(String couponCode);
    /**
     * 优惠券码及用户使用次数
     */
    int couponUseTimesByCodeMemId(String couponCode, Long memId);
    
    /**
     * 优惠券使用次数
     * @param ruleId
     * @return
     */
    int couponUseTimesByRuleId(Long ruleId);

    /**
     * 批量新增订单关联优惠券
     * @return
     */
    @Transactional
	boolean createList(List<OpCouponSeqVO> seqCodeList);
    /**
     * @Method selectUsedCodeByMemberId
     * @Description 查询会员使用的优惠码
     * @Param [memberId]
     * @Return java.util.List<com.ixdeto.pegasus.service.operation.model.OpCouponSeq>
     */
    List<OpCouponSeq> selectUsedCodeByMemberId(Long memberId);
    
    /**
     * 合并优惠券使用记录
     *
     * @param fromMemberId
     * @param toMemberId
     * @param membershipCard
     * @return
     */
    Boolean merge(Long fromMemberId, Long toMemberId, Long membershipCard);
}
