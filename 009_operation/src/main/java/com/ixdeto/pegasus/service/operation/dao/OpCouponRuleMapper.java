/*
 * Standard MyBatis CRUD for OpCouponRule rows, addressed either by a Long primary key or by
 * OpCouponRuleExample criteria.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpCouponRule;
import com.ixdeto.pegasus.service.operation.model.OpCouponRuleExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpCouponRuleMapper {
    int countByExample(OpCouponRuleExample example);

    int deleteByExample(OpCouponRuleExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpCouponRule record);

    int insertSelective(OpCouponRule record);

    List<OpCouponRule> selectByExample(OpCouponRuleExample example);

    /**
     * Returns null when no row has this id.
     */
    OpCouponRule selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpCouponRule record, @Param("example") OpCouponRuleExample example);

    int updateByExample(@Param("record") OpCouponRule record, @Param("example") OpCouponRuleExample example);

    int updateByPrimaryKeySelective(OpCouponRule record);

    /**
     * The int result is the affected-row count, so 0 means no row had the record's id.
     */
    int updateByPrimaryKey(OpCouponRule record);
}
