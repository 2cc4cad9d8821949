package com.ixdeto.pegasus.component.coupon.service;

import com.ixdeto.pegasus.component.coupon.domain.CouponCode;
import com.ixdeto.pegasus.component.coupon.domain.CouponSample;

import java.util.List;
import java.util.Map;

/**
 * getByCode returns a list because one code string may match several rows; exchange uses
 * getValidByCode, which returns only an unexchanged, non-discarded one.
 */
public interface CouponCodeService {
	/**
	 * 生成一组未兑换的 CouponCode 。
	 * @param couponSampleId
	 * @param count
	 * @param ownerId
	 * @return
	 */
	List<CouponCode> generate(long couponSampleId, int count, long ownerId);
	/**
	 * 创建一个 CouponCode 实例。
	 * @param code
	 * @return
	 */
    CouponCode create(CouponCode code);
	/**
	 * 创建多个 CouponCode 实例。
	 * @param codes
	 * @return
	 */
    List<CouponCode> create(List<CouponCode> codes);
	/**
	 * 根据 code 获取 CouponCode 实例。
	 * @return
	 */
    List<CouponCode> getByCode(String code);
	/**
	 * 根据 code 获取一个未兑换、未废弃的实例。
	 * @return
	 */
    CouponCode getValidByCode(String code);

    /**
     * Returns a single CouponCode for a sample id, unlike the list from getByCode.
     */
    CouponCode getByCouponSampleId(Long couponSampleId);
	/**
	 * 查询一个优惠券模板可以生成的优惠券数量。
	 * @param couponSample
	 * @return
	 */
    Integer countOf(CouponSample couponSample);
	/**
	 * 判断一个 code 是否在表中已存在。
	 * @param code
	 * @return
	 */
    boolean isExistsSameCode(String code);
	/**
	 * 判断一个 code 是否在表中已存在。
	 * @param map
	 * @return
	 */
    boolean isExistsSameCodeByMap(Map<String, Object> map);
	/**
	 * 更新 CouponCode 。
	 * @param code
	 * @return
	 */
    boolean update(CouponCode code);
}
