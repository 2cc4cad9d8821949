/*
 * Builds equality filters for campaign_product queries through chained Criteria calls. For
 * example, campaign id plus temp selects the bindings of one campaign copy, and binding type or
 * blacklist flag can narrow that further.
 */
package com.ixdeto.pegasus.component.campaign.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class CampaignProductEntityExample extends BaseExample<CampaignProductEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCampaignIdEqualTo(Long value) {
            // The column is written in snake case, while the last argument is the camel-case
            // property name.
            addCriterion("campaign_id =", value, "campaignId");
            return this;
        }

        public Criteria andTempEqualTo(Integer value) {
            addCriterion("temp =", value, "temp");
            return this;
        }

        public Criteria andBindingTypeEqualTo(Integer value) {
            addCriterion("binding_type =", value, "bindingType");
            return this;
        }

        public Criteria andBlacklistEqualTo(Boolean value) {
            addCriterion("blacklist =", value, "blacklist");
            return this;
        }
    }
}
