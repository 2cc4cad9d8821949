/*
 * Builds query conditions over audit_status, id and inventory_id. Each column has an equality
 * method, and audit_status and id also have an IN-list method. Every method appends one condition
 * and returns this Criteria; for example, andInventoryIdEqualTo(9L).andAuditStatusIn(list) selects
 * rows of record 9 that have any listed status.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhInventoryDetailExample extends BaseExample<WhInventoryDetailExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andAuditStatusEqualTo(Integer value) {
            addCriterion("audit_status =", value, "auditStatus");
            return this;
        }

        public Criteria andAuditStatusIn(List<Integer> values) {
            addCriterion("audit_status in", values, "auditStatus");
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

        public Criteria andInventoryIdEqualTo(Long value) {
            addCriterion("inventory_id =", value, "inventoryId");
            return this;
        }
    }
}
