/*
 * Builds query filters for the SKU adjustment rows. Callers get a Criteria from the BaseExample
 * base, then chain the and* methods; each one appends one column condition and returns the same
 * Criteria.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhWmsGradeOfQualitySkuExample extends BaseExample<WhWmsGradeOfQualitySkuExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andAdjustTypeEqualTo(Integer value) {
            // The first argument is the column with its operator, the second is the bound value,
            // and the third is the camel-case property name.
            addCriterion("adjust_type =", value, "adjustType");
            return this;
        }

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }

        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return this;
        }

        public Criteria andSkuCodeEqualTo(String value) {
            addCriterion("sku_code =", value, "skuCode");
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
    }
}
