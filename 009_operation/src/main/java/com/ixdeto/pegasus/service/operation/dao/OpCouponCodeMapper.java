/*
 * MyBatis mapper for OpCouponCode rows. It offers Example and Long-key CRUD and a delete by a list
 * of ids. Its member reads split one member's coupons into unused, used and expired OpCouponCodeVO
 * lists.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpCouponCode;
import com.ixdeto.pegasus.service.operation.model.OpCouponCodeExample;
import com.ixdeto.pegasus.service.operation.vo.OpCouponCodeVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpCouponCodeMapper {
    int countByExample(OpCouponCodeExample example);

    int deleteByExample(OpCouponCodeExample example);

    int deleteByPrimaryKey(Long id);

    /**
     * The bare List parameter is visible to the statement as list. The int is the number of rows
     * removed.
     */
    int deleteByIdList(List<Long> idList);

    int insert(OpCouponCode record);

    int insertSelective(OpCouponCode record);

    List<OpCouponCode> selectByExample(OpCouponCodeExample example);

    /**
     * Accepts many member ids at once, also exposed to the statement as list.
     */
    List<OpCouponCode> selectCouponCodeByMemberIds(List<Long> memberId);

    /**
     * Each of these three reads takes one unannotated Long, and returns an empty list when the
     * member has no matching coupons.
     */
    List<OpCouponCodeVO> selectUnUsedCouponCodeByMemberId(Long memberId);

    List<OpCouponCodeVO> selectUsedCouponCodeByMemberId(Long memberId);

    List<OpCouponCodeVO> selectExpiredCouponCodeByMemberId(Long memberId);

    OpCouponCode selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpCouponCode record, @Param("example") OpCouponCodeExample example);

    int updateByExample(@Param("record") OpCouponCode record, @Param("example") OpCouponCodeExample example);

    int updateByPrimaryKeySelective(OpCouponCode record);

    int updateByPrimaryKey(OpCouponCode record);
}
