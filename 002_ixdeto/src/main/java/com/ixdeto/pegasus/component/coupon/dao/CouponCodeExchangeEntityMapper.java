/*
 * MyBatis mapper for coupon code exchange rows, with each method bound to a mapped statement of
 * the same name. Example objects carry the filter criteria, and the int results are row counts
 * from the database.
 */
package com.ixdeto.pegasus.component.coupon.dao;

import com.ixdeto.pegasus.component.coupon.model.CouponCodeExchangeEntity;
import com.ixdeto.pegasus.component.coupon.model.CouponCodeExchangeEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface CouponCodeExchangeEntityMapper {
    int countByExample(CouponCodeExchangeEntityExample example);

    int deleteByExample(CouponCodeExchangeEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CouponCodeExchangeEntity record);

    int insertSelective(CouponCodeExchangeEntity record);

    /**
     * MyBatis applies the RowBounds offset and limit to the rows the example query returns.
     */
    List<CouponCodeExchangeEntity> selectByExampleWithRowbounds(CouponCodeExchangeEntityExample example, RowBounds rowBounds);

    List<CouponCodeExchangeEntity> selectByExample(CouponCodeExchangeEntityExample example);

    CouponCodeExchangeEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CouponCodeExchangeEntity record, @Param("example") CouponCodeExchangeEntityExample example);

    int updateByExample(@Param("record") CouponCodeExchangeEntity record, @Param("example") CouponCodeExchangeEntityExample example);

    int updateByPrimaryKeySelective(CouponCodeExchangeEntity record);

    int updateByPrimaryKey(CouponCodeExchangeEntity record);
}
