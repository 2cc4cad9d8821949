/*
 * Filters rows by a date window, and each condition is inclusive. available_date <= d keeps rows
 * already available at d. expired_date >= d keeps rows whose expiry is at or after d. A row
 * available from d to d passes both tests for that d.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;

public class OpDoublePointInstallExample extends BaseExample<OpDoublePointInstallExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andAvailableDateLessThanOrEqualTo(Date value) {
            addCriterion("available_date <=", value, "availableDate");
            return this;
        }

        public Criteria andExpiredDateGreaterThanOrEqualTo(Date value) {
            addCriterion("expired_date >=", value, "expiredDate");
            return this;
        }
    }
}
