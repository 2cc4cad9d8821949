/*
 * Query-example type with one typed condition, product_id equal to a value. Each Criteria from
 * createCriteriaInternal starts empty, and the method returns it so calls can be chained.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpProdDynmContExample extends BaseExample<OpProdDynmContExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andProductIdEqualTo(Long value) {
            addCriterion("product_id =", value, "productId");
            return this;
        }
    }
}
