/*
 * Maps coupon sample rows through MyBatis. Besides the standard example and primary-key
 * operations, it has selectByCondition on a CouponSampleCondition, first- and second-level pending
 * lists, an approved list keyed by sample id, and decBalanceCount.
 */
package com.ixdeto.pegasus.component.coupon.dao.mapper;

import com.ixdeto.pegasus.component.coupon.condition.CouponSampleCondition;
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

    List<CouponSampleEntity> selectByExampleWithRowbounds(CouponSampleEntityExample example, RowBounds rowBounds);

    List<CouponSampleEntity> selectByExample(CouponSampleEntityExample example);

    /**
     * Unlike selectByExample, this takes the CouponSampleCondition itself as the parameter object,
     * so its property names are what the statement reads.
     */
    List<CouponSampleEntity> selectByCondition(CouponSampleCondition e);

    CouponSampleEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CouponSampleEntity record, @Param("example") CouponSampleEntityExample example);

    int updateByExample(@Param("record") CouponSampleEntity record, @Param("example") CouponSampleEntityExample example);

    int updateByPrimaryKeySelective(CouponSampleEntity record);

    int updateByPrimaryKey(CouponSampleEntity record);

    List<CouponSampleEntity> getFirstPendingCouponSample();

    List<CouponSampleEntity> getSecondPendingCouponSample();

    List<CouponSampleEntity> getApprovaledCouponSample(Integer sampleId);

    /**
     * Returns the affected row count as an int, whereas CouponSampleDao's decBalanceCount reports
     * a boolean.
     */
    int decBalanceCount(CouponSampleEntity record);
}
