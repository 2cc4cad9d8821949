/*
 * MyBatis mapper for coupon sample rows. Each method binds to a mapped statement of the same name,
 * example objects hold the where criteria, and the int results are affected-row counts.
 */
package com.ixdeto.pegasus.component.coupon.dao;

import com.ixdeto.pegasus.component.coupon.model.CouponSampleEntity;
import com.ixdeto.pegasus.component.coupon.model.CouponSampleEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface CouponSampleEntityMapper {
    int countByExample(CouponSampleEntityExample example);

    int deleteByExample(CouponSampleEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CouponSampleEntity record);

    int insertSelective(CouponSampleEntity record);

    /**
     * Offset and limit come from RowBounds, applied over the example's matches.
     */
    List<CouponSampleEntity> selectByExampleWithRowbounds(CouponSampleEntityExample example, RowBounds rowBounds);

    List<CouponSampleEntity> selectByExample(CouponSampleEntityExample example);

    CouponSampleEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CouponSampleEntity record, @Param("example") CouponSampleEntityExample example);

    int updateByExample(@Param("record") CouponSampleEntity record, @Param("example") CouponSampleEntityExample example);

    int updateByPrimaryKeySelective(CouponSampleEntity record);

    int updateByPrimaryKey(CouponSampleEntity record);
}
