/*
 * Builds equality filters for queries on campaign rows. The BaseExample base asks
 * createCriteriaInternal for a fresh Criteria. Each andXxxEqualTo call adds one column condition
 * and returns the same Criteria, so conditions can be chained.
 */
package com.ixdeto.pegasus.component.campaign.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class CampaignEntityExample extends BaseExample<CampaignEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * The first argument carries the column and its operator; the last is the Java property
         * name.
         */
        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }

        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }

        public Criteria andActiveEqualTo(Integer value) {
            addCriterion("active =", value, "active");
            return this;
        }
    }
}
