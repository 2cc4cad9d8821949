/*
 * Builds query conditions for distribution rows. Each Criteria method adds one equality or IN
 * condition on box_no, command_code, connect_id or sku_code through the inherited addCriterion and
 * returns the same Criteria. A chain such as andConnectIdEqualTo(id).andBoxNoEqualTo(box)
 * therefore puts both conditions on one criteria.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhWmsConnectDistributionExample extends BaseExample<WhWmsConnectDistributionExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andBoxNoEqualTo(String value) {
            addCriterion("box_no =", value, "boxNo");
            return this;
        }

        /**
         * Sends the whole list as a single IN condition on box_no, not one condition per element.
         */
        public Criteria andBoxNoIn(List<String> values) {
            addCriterion("box_no in", values, "boxNo");
            return this;
        }

        public Criteria andCommandCodeEqualTo(String value) {
            addCriterion("command_code =", value, "commandCode");
            return this;
        }

        public Criteria andConnectIdEqualTo(Long value) {
            addCriterion("connect_id =", value, "connectId");
            return this;
        }

        public Criteria andSkuCodeEqualTo(String value) {
            addCriterion("sku_code =", value, "skuCode");
            return this;
        }
    }
}
