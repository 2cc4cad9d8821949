/*
 * Builds query filters over order rows. createCriteriaInternal hands BaseExample this Criteria
 * subclass, and each Criteria method adds one column condition and returns the same Criteria so
 * that calls chain.
 */
package com.ixdeto.pegasus.component.order.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OrderEntityExample extends BaseExample<OrderEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdIn(List<Long> values) {
            // The first argument is the SQL column with its operator, the third is the Java
            // property name, and the list supplies the values for IN.
            addCriterion("id in", values, "id");
            return this;
        }

        public Criteria andOwnerIdEqualTo(Long value) {
            addCriterion("owner_id =", value, "ownerId");
            return this;
        }

        public Criteria andStateIn(List<Integer> values) {
            addCriterion("state in", values, "state");
            return this;
        }

        /**
         * An exact match on the code column, for looking an order up by its text code instead of
         * its id.
         */
        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }
    }
}
