/*
 * Builds WHERE conditions over the columns that WhGradeOfQualityDetail carries, in the MyBatis
 * example style. The nested Criteria type holds one group of conditions, and each of its methods
 * appends one condition and returns the same object, so calls chain.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhGradeOfQualityDetailExample extends BaseExample<WhGradeOfQualityDetailExample.Criteria> {

    /**
     * Factory hook of BaseExample; returning this file's Criteria gives callers the
     * column-specific methods below instead of the bare base type.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    /**
     * Each method passes three things to addCriterion: a SQL fragment made of a column name and an
     * operator, the value to bind, and the Java property name. It then returns this.
     */
    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andApproveStatusEqualTo(Integer value) {
            addCriterion("approve_status =", value, "approveStatus");
            return this;
        }

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }

        /**
         * Binds the whole list to the 'id in' fragment; for example [3, 7] restricts the group to
         * rows with id 3 or 7.
         */
        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return this;
        }

        public Criteria andRefIdEqualTo(Long value) {
            addCriterion("ref_id =", value, "refId");
            return this;
        }

        /**
         * This IN variant takes a List of String, so callers pass the ref_id values as strings.
         */
        public Criteria andRefIdIn(List<String> values) {
            addCriterion("ref_id in", values, "refId");
            return this;
        }

        public Criteria andSkuCodeEqualTo(String value) {
            addCriterion("sku_code =", value, "skuCode");
            return this;
        }

        public Criteria andSourceWarehouseCodeEqualTo(String value) {
            addCriterion("source_warehouse_code =", value, "sourceWarehouseCode");
            return this;
        }

        public Criteria andTargetWarehouseCodeEqualTo(String value) {
            addCriterion("target_warehouse_code =", value, "targetWarehouseCode");
            return this;
        }

        public Criteria andWmsGradeIdEqualTo(Long value) {
            addCriterion("wms_grade_id =", value, "wmsGradeId");
            return this;
        }

        public Criteria andWmsGradeIdIn(List<Long> values) {
            addCriterion("wms_grade_id in", values, "wmsGradeId");
            return this;
        }

        public Criteria andWmsGradeSkuIdEqualTo(Long value) {
            addCriterion("wms_grade_sku_id =", value, "wmsGradeSkuId");
            return this;
        }

        public Criteria andWmsGradeSkuIdIn(List<String> values) {
            addCriterion("wms_grade_sku_id in", values, "wmsGradeSkuId");
            return this;
        }
    }
}
