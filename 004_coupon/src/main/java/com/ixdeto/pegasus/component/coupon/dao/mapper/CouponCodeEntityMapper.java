/*
 * Maps coupon code rows through MyBatis. Besides the standard example and primary-key operations,
 * it offers a batch insertList, a count per CouponSample, a valid-code lookup, and two same-code
 * counts, one by code and one by a parameter map.
 */
package com.ixdeto.pegasus.component.coupon.dao.mapper;

import com.ixdeto.pegasus.component.coupon.domain.CouponSample;
import com.ixdeto.pegasus.component.coupon.model.CouponCodeEntity;
import com.ixdeto.pegasus.component.coupon.model.CouponCodeEntityExample;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface CouponCodeEntityMapper {
    int countByExample(CouponCodeEntityExample example);

    int deleteByExample(CouponCodeEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CouponCodeEntity record);

    int insertSelective(CouponCodeEntity record);

    List<CouponCodeEntity> selectByExampleWithRowbounds(CouponCodeEntityExample example, RowBounds rowBounds);

    List<CouponCodeEntity> selectByExample(CouponCodeEntityExample example);

    CouponCodeEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CouponCodeEntity record, @Param("example") CouponCodeEntityExample example);

    int updateByExample(@Param("record") CouponCodeEntity record, @Param("example") CouponCodeEntityExample example);

    int updateByPrimaryKeySelective(CouponCodeEntity record);

    int updateByPrimaryKey(CouponCodeEntity record);

    /**
     * Like the other int-returning writes, this returns the row count MyBatis reports for the
     * statement, not the inserted entities.
     */
    int insertList(List<CouponCodeEntity> codeEntities);

    int countOfSample(CouponSample couponSample);

    CouponCodeEntity selectValidByCode(String code);

    Integer getSameCodeCount(String code);

    /**
     * The map's keys become the names the statement reads, so callers must use the keys it
     * expects.
     */
    Integer getSameCodeCountByMap(Map<String, Object> condition);
}
