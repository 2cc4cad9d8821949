/*
 * Builds query conditions on wait-putaway task rows for a MyBatis mapper. createCriteriaInternal
 * supplies the Criteria that BaseExample hands out. Each Criteria method appends one column
 * condition through addCriterion and returns the same Criteria, so calls chain, e.g.
 * createCriteria().andSkuCodeEqualTo(s).andStatusEqualTo(1). The first string pairs an SQL column
 * with its operator, and the last argument names the matching Java property.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhWmsWaitPutawayTaskExample extends BaseExample<WhWmsWaitPutawayTaskExample.Criteria> {

    /**
     * BaseExample calls this to make each new Criteria, and returning this subclass is what
     * exposes the column methods below.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andBarCodeEqualTo(String value) {
            addCriterion("bar_code =", value, "barCode");
            return this;
        }

        public Criteria andBatchNoEqualTo(Integer value) {
            addCriterion("batch_no =", value, "batchNo");
            return this;
        }

        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }

        public Criteria andHouseTypeEqualTo(String value) {
            addCriterion("house_type =", value, "houseType");
            return this;
        }

        /**
         * Takes a list whose elements become the values of an SQL IN, pairing the "in" operator
         * with a list instead of the single value of the "=" methods.
         */
        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return this;
        }

        public Criteria andInOutTypeEqualTo(Integer value) {
            addCriterion("in_out_type =", value, "inOutType");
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

        public Criteria andSkuCodeIn(List<String> values) {
            addCriterion("sku_code in", values, "skuCode");
            return this;
        }

        public Criteria andSkuStatusEqualTo(Integer value) {
            addCriterion("sku_status =", value, "skuStatus");
            return this;
        }

        public Criteria andStatusEqualTo(Integer value) {
            addCriterion("status =", value, "status");
            return this;
        }
    }
}
