/*
 * Builds equality filters for campaign_section_product queries by campaign, by section or by temp
 * flag. Conditions chained on one Criteria are all added to it, so campaign id together with temp
 * picks every section product of one campaign copy.
 */
package com.ixdeto.pegasus.component.campaign.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class CampaignSectionProductEntityExample extends BaseExample<CampaignSectionProductEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCampaignIdEqualTo(Long value) {
            addCriterion("campaign_id =", value, "campaignId");
            return this;
        }

        public Criteria andCampaignSectionIdEqualTo(Long value) {
            addCriterion("campaign_section_id =", value, "campaignSectionId");
            return this;
        }

        public Criteria andTempEqualTo(Integer value) {
            addCriterion("temp =", value, "temp");
            return this;
        }
    }
}
