/*
 * Builds WHERE conditions on the operation-record table. Each Criteria method adds one equality
 * test, on entity_name, entity_id or operation_type, as a column fragment with its value and
 * property name, then returns the same Criteria so tests can be chained.
 */
package com.ixdeto.pegasus.util.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class CommEntityOpRcdExample extends BaseExample<CommEntityOpRcdExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andEntityNameEqualTo(String value) {
            addCriterion("entity_name =", value, "entityName");
            return this;
        }

        public Criteria andEntityIdEqualTo(String value) {
            addCriterion("entity_id =", value, "entityId");
            return this;
        }

        public Criteria andOperationTypeEqualTo(Integer value) {
            addCriterion("operation_type =", value, "operationType");
            return this;
        }
    }
}
