/*
 * Builds SKU queries on id, rule_id, sku_code and version. Each method adds one condition and
 * returns the Criteria so calls chain.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpPackageWarehouseModifyRuleSkuExample extends BaseExample<OpPackageWarehouseModifyRuleSkuExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }

        public Criteria andIdIn(List<Long> value) {
            addCriterion("id in", value, "id");
            return this;
        }

        public Criteria andRuleIdEqualTo(Long value) {
            addCriterion("rule_id =", value, "ruleId");
            return this;
        }

        public Criteria andRuleIdIn(List<Long> value) {
            addCriterion("rule_id in", value, "ruleId");
            return this;
        }

        public Criteria andSkuCodeEqualTo(String value) {
            addCriterion("sku_code =", value, "skuCode");
            return this;
        }

        /**
         * Combined with andIdEqualTo, this narrows a query to one row id at one version value, for
         * example id 15 with version 3; a row whose version has since changed no longer matches.
         */
        public Criteria andVersionEqualTo(Integer value) {
            addCriterion("version =", value, "version");
            return this;
        }
    }
}
