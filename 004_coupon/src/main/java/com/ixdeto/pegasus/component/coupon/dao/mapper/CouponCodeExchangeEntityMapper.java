/*
 * Maps coupon code exchange rows through MyBatis with only the standard operations: counting,
 * deleting, selecting and updating by CouponCodeExchangeEntityExample or by primary key, and
 * inserting single records.
 */
package com.ixdeto.pegasus.component.coupon.dao.mapper;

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
     * RowBounds applies an offset and limit to the rows the example selects.
     */
    List<CouponCodeExchangeEntity> selectByExampleWithRowbounds(CouponCodeExchangeEntityExample example, RowBounds rowBounds);

    List<CouponCodeExchangeEntity> selectByExample(CouponCodeExchangeEntityExample example);

    CouponCodeExchangeEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CouponCodeExchangeEntity record, @Param("example") CouponCodeExchangeEntityExample example);

    int updateByExample(@Param("record") CouponCodeExchangeEntity record, @Param("example") CouponCodeExchangeEntityExample example);

    int updateByPrimaryKeySelective(CouponCodeExchangeEntity record);

    int updateByPrimaryKey(CouponCodeExchangeEntity record);
}
