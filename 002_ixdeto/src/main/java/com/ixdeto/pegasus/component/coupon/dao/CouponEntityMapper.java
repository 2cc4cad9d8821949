/*
 * MyBatis mapper for coupon rows: example objects select, count, update or delete matching rows,
 * and primary-key methods act on one row by id.
 */
package com.ixdeto.pegasus.component.coupon.dao;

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

    /**
     * RowBounds gives an offset and limit over the matched rows.
     */
    List<CouponEntity> selectByExampleWithRowbounds(CouponEntityExample example, RowBounds rowBounds);

    List<CouponEntity> selectByExample(CouponEntityExample example);

    CouponEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CouponEntity record, @Param("example") CouponEntityExample example);

    int updateByExample(@Param("record") CouponEntity record, @Param("example") CouponEntityExample example);

    int updateByPrimaryKeySelective(CouponEntity record);

    int updateByPrimaryKey(CouponEntity record);
}
