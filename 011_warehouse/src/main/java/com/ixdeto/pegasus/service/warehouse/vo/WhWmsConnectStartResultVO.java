/*
 * Tracks a start run through a counter and two lists. needAmount must be set before
 * needAmountAuotDec is called, and isEnough stays false until it reaches zero or below. The
 * decrement, increment and addStartConnectInfo methods return this so calls can be chained.
 * Failures are appended as whole lists.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of one wave start: how many waves are still wanted (needAmount counts down from
 * planedAmount), how many were started, the waves started and the commands that failed.
 */
public class WhWmsConnectStartResultVO {

    private Long operaterId;

    private boolean autoDistribute;

    private Integer needAmount;

    private Integer planedAmount;

    /**
     * A primitive int starting at 0, raised only by startedAmountAuotInc.
     */
    private int startedAmount;

    /**
     * Both lists start empty, so the add methods never meet a null list.
     */
    private List<WhWmsConnectInfoVO> startConnectInfos = new ArrayList<WhWmsConnectInfoVO>();

    private List<WhCommandPickStockInfoVO> failures = new ArrayList<WhCommandPickStockInfoVO>();

    public static WhWmsConnectStartResultVO newInstance() {
        return new WhWmsConnectStartResultVO();
    }

    /**
     * Enough once every wanted wave is started.
     */
    public boolean isEnough() {
        // A null needAmount counts as not enough; with needAmount 2, two decrements bring it to 0
        // and this returns true.
        return needAmount != null && needAmount <= 0;
    }

    public WhWmsConnectStartResultVO needAmountAuotDec() {
        // Unboxes needAmount, so calling this while it is null throws NullPointerException.
        needAmount = needAmount - 1;
        return this;
    }

    public WhWmsConnectStartResultVO startedAmountAuotInc() {
        startedAmount++;
        return this;
    }

    public WhWmsConnectStartResultVO addStartConnectInfo(WhWmsConnectInfoVO connectInfo) {
        startConnectInfos.add(connectInfo);
        return this;
    }

    public void addFailure(List<WhCommandPickStockInfoVO> pickStockInfoList) {
        // addAll needs a non-null list, and an empty list adds nothing.
        failures.addAll(pickStockInfoList);
    }

    public Long getOperaterId() {
        return operaterId;
    }

    public void setOperaterId(Long operaterId) {
        this.operaterId = operaterId;
    }

    public boolean isAutoDistribute() {
        return autoDistribute;
    }

    public void setAutoDistribute(boolean autoDistribute) {
        this.autoDistribute = autoDistribute;
    }

    public Integer getNeedAmount() {
        return needAmount;
    }

    public void setNeedAmount(Integer needAmount) {
        this.needAmount = needAmount;
    }

    public Integer getPlanedAmount() {
        return planedAmount;
    }

    public void setPlanedAmount(Integer planedAmount) {
        this.planedAmount = planedAmount;
    }
}
