/*
 * Builds the filter conditions for queries on the express relation table. A caller gets a Criteria
 * and chains its and… methods. Each call hands three things to the inherited addCriterion: a
 * snake-case column plus operator fragment, the caller's value, and the matching camel-case
 * property name. It then returns the same Criteria so further calls chain on it.
 * createCriteriaInternal supplies this file's Criteria as the concrete type behind the base
 * class's type parameter.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;
import java.util.List;

public class OpExpressBusinessRelationExample extends BaseExample<OpExpressBusinessRelationExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Pair this with andCreateTimeLessThanOrEqualTo for a closed range: a lower bound of 10:00
         * and an upper bound of 12:00 keeps rows stamped exactly 10:00 or 12:00, because both
         * operators are inclusive.
         */
        public Criteria andCreateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("create_time >=", value, "createTime");
            return this;
        }

        public Criteria andCreateTimeLessThanOrEqualTo(Date value) {
            addCriterion("create_time <=", value, "createTime");
            return this;
        }

        public Criteria andExpressNoEqualTo(String value) {
            addCriterion("express_no =", value, "expressNo");
            return this;
        }

        /**
         * The whole list is passed as one value. For example, a list of A and B matches rows whose
         * express_no is either A or B.
         */
        public Criteria andExpressNoIn(List<String> value) {
            addCriterion("express_no in", value, "expressNo");
            return this;
        }

        /**
         * Under standard SQL, rows whose express_no is NULL do not satisfy <>, so they are left
         * out as well as the rows equal to the value.
         */
        public Criteria andExpressNoNotEqualTo(String value) {
            addCriterion("express_no <>", value, "expressNo");
            return this;
        }

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }

        public Criteria andIdIn(List<Long> value) {
            addCriterion("id in", value, "id");
            return this;
        }

        public Criteria andReferenceCodeEqualTo(String value) {
            addCriterion("reference_code =", value, "referenceCode");
            return this;
        }

        public Criteria andReferenceCodeIn(List<String> value) {
            addCriterion("reference_code in", value, "referenceCode");
            return this;
        }

        public Criteria andReferenceTypeEqualTo(Integer value) {
            addCriterion("reference_type =", value, "referenceType");
            return this;
        }

        public Criteria andReferenceTypeIn(List<Integer> value) {
            addCriterion("reference_type in", value, "referenceType");
            return this;
        }

        public Criteria andStatusEqualTo(Integer value) {
            addCriterion("status =", value, "status");
            return this;
        }

        public Criteria andStatusIn(List<Integer> value) {
            addCriterion("status in", value, "status");
            return this;
        }
    }
}
