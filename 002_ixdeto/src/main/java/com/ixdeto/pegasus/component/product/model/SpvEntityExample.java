/*
 * Builds where-clauses for SPV queries that filter by id or by product id.
 */
package com.ixdeto.pegasus.component.product.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class SpvEntityExample extends BaseExample<SpvEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * ProductServiceImpl.mapBySpvIds and SpvServiceImpl.map use this to load many SPVs in one
         * query.
         */
        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return this;
        }

        /**
         * SpvServiceImpl.mapByProductId uses this to list the SPVs of many products at once.
         */
        public Criteria andProductIdIn(List<Long> values) {
            addCriterion("product_id in", values, "productId");
            return this;
        }

        public Criteria andProductIdEqualTo(Long value) {
            addCriterion("product_id =", value, "productId");
            return this;
        }
    }
}
