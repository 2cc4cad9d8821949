/*
 * Query builder whose Criteria adds equality filters on category id, contract id and SKU code,
 * each returning the same Criteria so calls chain.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class MktGroupContractCategoryExample extends BaseExample<MktGroupContractCategoryExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCategoryIdEqualTo(Long value) {
            addCriterion("category_id =", value, "categoryId");
            return this;
        }

        /**
         * Chained with andCategoryIdEqualTo, this adds both conditions to the same Criteria, one
         * on contract_id and one on category_id.
         */
        public Criteria andContractIdEqualTo(Long value) {
            addCriterion("contract_id =", value, "contractId");
            return this;
        }

        public Criteria andSkuCodeEqualTo(String value) {
            addCriterion("sku_code =", value, "skuCode");
            return this;
        }
    }
}
