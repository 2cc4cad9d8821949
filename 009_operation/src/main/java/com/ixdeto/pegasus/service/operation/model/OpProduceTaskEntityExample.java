/*
 * Query-example type whose Criteria filters by id, by one package code or a list of them, and by a
 * status to exclude.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpProduceTaskEntityExample extends BaseExample<OpProduceTaskEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }

        public Criteria andPackageCodeEqualTo(String value) {
            addCriterion("package_code =", value, "packageCode");
            return this;
        }

        public Criteria andPackageCodeIn(List<String> value) {
            addCriterion("package_code in", value, "packageCode");
            return this;
        }

        /**
         * SQL <> is never true for NULL, so rows whose status is null are dropped along with those
         * equal to the value.
         */
        public Criteria andStatusNotEqualTo(Integer value) {
            addCriterion("status <>", value, "status");
            return this;
        }
    }
}
