package com.ixdeto.pegasus.component.campaign.vo;

/**
 * One product of a campaign section (FilterCampaignProductCondVO.sectionProductVOList).
 */
public class SectionProductVO {
}
