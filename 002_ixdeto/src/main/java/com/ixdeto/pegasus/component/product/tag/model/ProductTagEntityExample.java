/*
 * Query builder for product_tag rows whose only filter is an exact SKU code match.
 */
package com.ixdeto.pegasus.component.product.tag.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class ProductTagEntityExample extends BaseExample<ProductTagEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andSkuCodeEqualTo(String value) {
            // Adds the condition sku_code = value and returns this, so calls can chain.
            addCriterion("sku_code =", value, "skuCode");
            return this;
        }
    }
}
