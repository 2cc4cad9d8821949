/*
 * Carries a planned delivery date range made of a start and an end value, each stored and returned
 * unchanged.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.Date;

public class DispatchedPackageCond {
    private Date planedDeliveryDateBegin;
    /**
     * The end is a String while the begin is a Date, so callers supply the two bounds in different
     * forms and this class never parses or compares them.
     */
    private String planedDeliveryDateEnd;

    public Date getPlanedDeliveryDateBegin() {
        return planedDeliveryDateBegin;
    }

    public void setPlanedDeliveryDateBegin(Date planedDeliveryDateBegin) {
        this.planedDeliveryDateBegin = planedDeliveryDateBegin;
    }

    public String getPlanedDeliveryDateEnd() {
        return planedDeliveryDateEnd;
    }

    public void setPlanedDeliveryDateEnd(String planedDeliveryDateEnd) {
        this.planedDeliveryDateEnd = planedDeliveryDateEnd;
    }
}
