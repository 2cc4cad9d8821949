/*
 * Builds query conditions for pick-SKU rows, filtering by bar_code or connect_id. Each method adds
 * one condition through the inherited addCriterion and returns this so that calls chain.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhWmsConnectPickSkuExample extends BaseExample<WhWmsConnectPickSkuExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andBarCodeEqualTo(String value) {
            addCriterion("bar_code =", value, "barCode");
            return this;
        }

        public Criteria andConnectIdEqualTo(Long value) {
            addCriterion("connect_id =", value, "connectId");
            return this;
        }

        /**
         * Takes Long ids and passes the list as one IN condition on connect_id.
         */
        public Criteria andConnectIdIn(List<Long> values) {
            addCriterion("connect_id in", values, "connectId");
            return this;
        }
    }
}
