/*
 * Builds filter conditions for outbound-cancel rows by command code and status. Each method adds
 * one condition through the base addCriterion and returns the same Criteria for chaining.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhCommandOutCancelExample extends BaseExample<WhCommandOutCancelExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCommandCodeEqualTo(String value) {
            addCriterion("command_code =", value, "commandCode");
            return this;
        }

        public Criteria andStatusEqualTo(Integer value) {
            // Pass WhCommandOutCancel.STATUS_PENDING or STATUS_FINISHED here.
            addCriterion("status =", value, "status");
            return this;
        }
    }
}
