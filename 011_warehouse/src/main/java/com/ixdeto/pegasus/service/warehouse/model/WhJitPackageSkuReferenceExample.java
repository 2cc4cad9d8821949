/*
 * Builds query conditions by a list of reference codes, by SKU code or by package code. Each
 * method appends one condition and returns the Criteria; for example,
 * andReferenceCodeIn(codes).andSkuCodeEqualTo(sku) narrows the listed references to one SKU.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhJitPackageSkuReferenceExample extends BaseExample<WhJitPackageSkuReferenceExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Binds the whole list to a single IN fragment on reference_code.
         */
        public Criteria andReferenceCodeIn(List<String> values) {
            addCriterion("reference_code in", values, "referenceCode");
            return this;
        }

        public Criteria andSkuCodeEqualTo(String value) {
            addCriterion("sku_code =", value, "skuCode");
            return this;
        }

        public Criteria andPackageCodeEqualTo(String value) {
            addCriterion("package_code =", value, "packageCode");
            return this;
        }
    }
}
