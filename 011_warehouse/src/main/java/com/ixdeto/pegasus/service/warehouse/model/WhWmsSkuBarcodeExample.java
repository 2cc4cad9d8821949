/*
 * Query conditions for SKU barcode rows, built on BaseExample. Its Criteria can test barcodes
 * against a list, match a SKU code, and test expiry_date for null, not null or later than a date.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;
import java.util.List;

public class WhWmsSkuBarcodeExample extends BaseExample<WhWmsSkuBarcodeExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Adds a bar_code IN test over the given list and returns this for chaining.
         */
        public Criteria andBarCodeIn(List<String> values) {
            addCriterion("bar_code in", values, "barCode");
            return this;
        }

        /**
         * Strictly greater: a row whose expiry_date equals the value is left out.
         */
        public Criteria andExpiryDateGreaterThan(Date value) {
            addCriterion("expiry_date >", value, "expiryDate");
            return this;
        }

        /**
         * Takes no value. Pair it with andExpiryDateIsNull to pick rows that do or do not have an
         * expiry date.
         */
        public Criteria andExpiryDateIsNotNull() {
            addCriterion("expiry_date is not null");
            return this;
        }

        public Criteria andExpiryDateIsNull() {
            addCriterion("expiry_date is null");
            return this;
        }

        public Criteria andSkuCodeEqualTo(String value) {
            addCriterion("sku_code =", value, "skuCode");
            return this;
        }
    }
}
