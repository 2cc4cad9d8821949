/*
 * Declares member point compensation: granting compensation points from a record, paging past
 * compensation records by condition, and computing the highest amount that can be compensated for
 * an order code.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.cond.OpMemberIntegralCompensateCond;
import com.ixdeto.pegasus.service.operation.vo.OpMemberIntegralCompensateRcdVO;

import java.math.BigDecimal;

public interface OpMemberIntegralCompensateService {

    /**
     * 给用户补偿积分
     */
    boolean compensatePoint(OpMemberIntegralCompensateRcdVO opMemberIntegralCompensateRcd);

    /**
     * 查找补偿积分记录
     */
    Pagination<OpMemberIntegralCompensateRcdVO> findMemberIntegralCompensate(OpMemberIntegralCompensateCond cond);

    /**
     * Returns a BigDecimal, the same type the member service uses for point amounts, and is keyed
     * by the order code string rather than by an id.
     */
    BigDecimal computeMaxCompensateIntegral(String orderCode);
}
