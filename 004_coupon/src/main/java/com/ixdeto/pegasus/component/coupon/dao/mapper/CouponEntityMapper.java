/*
 * Maps coupon rows through MyBatis. Besides the standard example and primary-key operations, it
 * has selectByCondition and countCouponByCondition, which take a CouponCondition directly, a
 * selectById lookup, and getEZRCouponCodeByCid.
 */
package com.ixdeto.pegasus.component.coupon.dao.mapper;

import com.ixdeto.pegasus.component.coupon.condition.CouponCondition;
import com.ixdeto.pegasus.component.coupon.model.CouponCountEntity;
import com.ixdeto.pegasus.component.coupon.model.CouponEntity;
import com.ixdeto.pegasus.component.coupon.model.CouponEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface CouponEntityMapper {
    int countByExample(CouponEntityExample example);

    int deleteByExample(CouponEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CouponEntity record);

    int insertSelective(CouponEntity record);

    List<CouponEntity> selectByExampleWithRowbounds(CouponEntityExample example, RowBounds rowBounds);

    List<CouponEntity> selectByExample(CouponEntityExample example);

    CouponEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CouponEntity record, @Param("example") CouponEntityExample example);

    int updateByExample(@Param("record") CouponEntity record, @Param("example") CouponEntityExample example);

    int updateByPrimaryKeySelective(CouponEntity record);

    int updateByPrimaryKey(CouponEntity record);

    /**
     * The CouponCondition is the statement's parameter object, so its getter-derived property
     * names, such as isUsed, are what the statement reads.
     */
    List<CouponEntity> selectByCondition(CouponCondition e);

    CouponEntity selectById(Long couponId);

    /**
     * The result is a CouponCountEntity, not an int like the one countByExample returns.
     */
    CouponCountEntity countCouponByCondition(CouponCondition e);

    String getEZRCouponCodeByCid(Long couponId);
}
