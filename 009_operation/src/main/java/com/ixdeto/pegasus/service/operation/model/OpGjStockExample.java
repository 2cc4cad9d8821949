/*
 * Query-condition object for stock rows built on BaseExample, adding a page property beside the
 * inherited condition handling. Its Criteria offers equality on barcode, physical_warehouse_code
 * and sku_code, a like match on brand_name_cn, and equal or not-equal tests on diff_quantity. Each
 * method appends one condition and returns the same Criteria so calls chain.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpGjStockExample extends BaseExample<OpGjStockExample.Criteria> {
    /**
     * Page number kept on the example object; none of the Criteria methods here read it.
     */
    private Integer page;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andBarcodeEqualTo(String value) {
            addCriterion("barcode =", value, "barcode");
            return this;
        }

        /**
         * The value is passed through unchanged, so no % wildcards are added; a caller wanting a
         * substring match has to supply a pattern such as "%abc%" itself.
         */
        public Criteria andBrandNameCnLike(String value) {
            addCriterion("brand_name_cn like", value, "brandNameCn");
            return this;
        }

        public Criteria andDiffQuantityEqualTo(Integer value) {
            addCriterion("diff_quantity =", value, "diffQuantity");
            return this;
        }

        /**
         * Uses the SQL operator <>; in SQL a row whose diff_quantity is NULL satisfies neither <>
         * nor =.
         */
        public Criteria andDiffQuantityNotEqualTo(Integer value) {
            addCriterion("diff_quantity <>", value, "diffQuantity");
            return this;
        }

        public Criteria andPhysicalWarehouseCodeEqualTo(String value) {
            addCriterion("physical_warehouse_code =", value, "physicalWarehouseCode");
            return this;
        }

        public Criteria andSkuCodeEqualTo(String value) {
            addCriterion("sku_code =", value, "skuCode");
            return this;
        }
    }
}
