package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.service.operation.model.OpCouponCode;
import com.ixdeto.pegasus.service.operation.model.OpCouponCodeExample;
import com.ixdeto.pegasus.service.operation.vo.CouponPromRtnVO;
import com.ixdeto.pegasus.service.operation.vo.CouponPromSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpCouponCodeVO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface OpCouponCodeService {

	/**
	 * 新增
	 * @param record
	 * @return
	 */
	@Transactional
	boolean create(OpCouponCodeVO record);
	/**
	 * -删除
	 * @param id
	 */
	@Transactional
	boolean deleteById(Long id);
	/**
	 * 查询优惠券码
	 * @param coupCode
	 * @return
	 */
	OpCouponCodeVO findByCode(String coupCode);
	/**
	 * 查询优惠券码
	 * id 优惠卷id
	 * @return
	 */
	OpCouponCodeVO findById(Long id);
	/**
	 * 删除
	 * @param coupCode
	 * @return
	 */
	boolean deleteByCode(String coupCode);
	/**
	 * 优惠券码可用次数
	 * @param couponCode
	 * @return
	 */
	int canUseTimes(String couponCode);
	
	/**
	 * 生成优惠券码 生成后可下载csv
	 * @param ruleId
	 * @param genCount
	 * @return
	 */
	@Transactional
	void genCouponCode(Long ruleId, int genCount);
	/**
	 * 优惠券码
	 * ruleId 规则Id
	 * @return
	 */
    List<OpCouponCodeVO> findByRuleId(Long ruleId);
	/**
     * 通过优惠码验证可以使用优惠的金额
     * @return
     */
	@Transactional
    public BigDecimal validByCouponCode(BigDecimal ordAmt,String couponCode,Long memberId);
	
	/**
	 * 通过优惠码验证可以使用优惠的金额
	 * 需要讲商品DO转化为商品VO
	 * @return
	 */
	public CouponPromRtnVO validByCouponCodeAndSkus(List<CouponPromSkuVO> couponPromSkuList, String couponCode,Long memberId);
	
	/**
     * 使用优惠码,计算优惠
     * 返回计算后的商品信息
     * @return
     */
	@Transactional
    CouponPromRtnVO promotByCouponCodeAndSkus(List<CouponPromSkuVO> couponPromSkuList, String couponCode,Long memberId,String channelCode);

	/**
     * 使用优惠码,计算优惠
     * 返回减优惠金额
     * @return
     */
	@Transactional
    BigDecimal promotByCouponCode(BigDecimal ordAmt,Long memberId,String couponCode,String channelCode);
    
    /**
     * 优惠码生成，激活
     * @param startTime    有效开始时间
     * @param endTime      有效结束时间
     * @param memberVO     用户对象
     * @return
     */
    public String createMemberCouponCode(Date startTime, Date endTime, MemberVO memberVO);
    /**
     * 优惠码生成，赠送
     * @param startTime	有效开始时间
     * @param endTime	有效结束时间
     * @param memberVO	用户对象
     * @return
     */
    public String createMemberGiftCouponCode(Date startTime, Date endTime, MemberVO memberVO);
    /**
     * 通过用户Id查询优惠码
     * @param memberIds
     * @return
     */
	List<OpCouponCode> selectCouponCodeByMemberIds(List<Long> memberIds);
	/**
	 * 通过用户Id查询优惠码
	 * @param memberId
	 * @return
	 */
	List<OpCouponCodeVO> selectCouponCodeByMemberId(Long memberId, Long isImg);
	/**
	 * 批量作废
	 * @param records
	 * @return
	 */
	Boolean updateInvalid(List<OpCouponCode> records);
	
	/**
	 * -删除
	 * @param idList
	 */
	boolean deleteByIdList(List<Long> idList);
	/**
	 * 查询优惠券码
	 * @param example
	 * @return
	 */
	List<OpCouponCode> selectByExample(OpCouponCodeExample example);
}
