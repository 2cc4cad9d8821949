/*
 * Builds process-detail queries from exact-match filters on in_out_type, process_status, qc_id,
 * ref_code and sku_code. Each method appends one condition and returns the same Criteria, so
 * filters chain.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhWmsQcProcessDetailExample extends BaseExample<WhWmsQcProcessDetailExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andInOutTypeEqualTo(Integer value) {
            addCriterion("in_out_type =", value, "inOutType");
            return this;
        }

        public Criteria andProcessStatusEqualTo(Integer value) {
            addCriterion("process_status =", value, "processStatus");
            return this;
        }

        /**
         * Selects every detail row with one qcId; chain the status or type filters to narrow the
         * result.
         */
        public Criteria andQcIdEqualTo(Long value) {
            addCriterion("qc_id =", value, "qcId");
            return this;
        }

        public Criteria andRefCodeEqualTo(String value) {
            addCriterion("ref_code =", value, "refCode");
            return this;
        }

        /**
         * Matches a single SKU only; there is no list form here, unlike in
         * WhWmsReceiveShelvesDetailExample.
         */
        public Criteria andSkuCodeEqualTo(String value) {
            addCriterion("sku_code =", value, "skuCode");
            return this;
        }
    }
}
