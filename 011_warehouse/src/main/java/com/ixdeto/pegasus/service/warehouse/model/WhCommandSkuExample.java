/*
 * Builds filter conditions for command SKU rows by code, command id and SKU code. Each method adds
 * one condition through the base addCriterion and returns the same Criteria for chaining.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhCommandSkuExample extends BaseExample<WhCommandSkuExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }

        public Criteria andCommandIdEqualTo(Long value) {
            // Takes a Long, the same type as WhCommand.id.
            addCriterion("command_id =", value, "commandId");
            return this;
        }

        public Criteria andCommandIdIn(List<Long> values) {
            // Loads the SKU lines for many commands in one query by passing a list of their ids.
            addCriterion("command_id in", values, "commandId");
            return this;
        }

        public Criteria andSkuCodeEqualTo(String value) {
            addCriterion("sku_code =", value, "skuCode");
            return this;
        }
    }
}
