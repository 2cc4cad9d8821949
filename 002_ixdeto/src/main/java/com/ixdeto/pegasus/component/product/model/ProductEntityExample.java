/*
 * Builds where-clauses for product queries; the criteria made by createCriteria can add conditions
 * on the id column.
 */
package com.ixdeto.pegasus.component.product.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class ProductEntityExample extends BaseExample<ProductEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * ProductServiceImpl.mapBySpvIds passes the distinct product ids of the SPVs it found.
         */
        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return this;
        }

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }
    }
}
