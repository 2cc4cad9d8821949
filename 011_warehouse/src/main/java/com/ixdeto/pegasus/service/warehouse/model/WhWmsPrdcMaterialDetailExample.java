/*
 * Builds queries over material detail rows. Filters match by id or a list of ids, by product or
 * material SKU and barcode, by prdc_task_code and by sku_status. Each method appends one condition
 * and returns the same Criteria, so several filters can be chained in one expression.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhWmsPrdcMaterialDetailExample extends BaseExample<WhWmsPrdcMaterialDetailExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }

        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return this;
        }

        public Criteria andMaterialBarcodeEqualTo(String value) {
            addCriterion("material_barcode =", value, "materialBarcode");
            return this;
        }

        public Criteria andMaterialSkuEqualTo(String value) {
            addCriterion("material_sku =", value, "materialSku");
            return this;
        }

        /**
         * Narrows rows to one task; chain andSkuStatusEqualTo to split them further by status.
         */
        public Criteria andPrdcTaskCodeEqualTo(String value) {
            addCriterion("prdc_task_code =", value, "prdcTaskCode");
            return this;
        }

        /**
         * Matches the product barcode column exactly, where andMaterialBarcodeEqualTo matches the
         * material barcode column instead.
         */
        public Criteria andProdBarcodeEqualTo(String value) {
            addCriterion("prod_barcode =", value, "prodBarcode");
            return this;
        }

        public Criteria andProdSkuEqualTo(String value) {
            addCriterion("prod_sku =", value, "prodSku");
            return this;
        }

        public Criteria andSkuStatusEqualTo(Integer value) {
            addCriterion("sku_status =", value, "skuStatus");
            return this;
        }
    }
}
