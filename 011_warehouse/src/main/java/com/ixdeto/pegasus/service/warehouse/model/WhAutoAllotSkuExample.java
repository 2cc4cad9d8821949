/*
 * Builds filter conditions for auto-allot SKU rows. Each Criteria method adds one column
 * condition, with its value and property name, through the base addCriterion. It then returns the
 * same Criteria so calls chain.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhAutoAllotSkuExample extends BaseExample<WhAutoAllotSkuExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andRuleIdEqualTo(Integer value) {
            addCriterion("rule_id =", value, "ruleId");
            return this;
        }

        /**
         * Takes a whole list for a single IN condition, so a batch of SKU codes is matched in one
         * query.
         */
        public Criteria andSkuCodeIn(List<String> values) {
            addCriterion("sku_code in", values, "skuCode");
            return this;
        }

        public Criteria andTargetWarehouseCodeEqualTo(String value) {
            addCriterion("target_warehouse_code =", value, "targetWarehouseCode");
            return this;
        }
    }
}
