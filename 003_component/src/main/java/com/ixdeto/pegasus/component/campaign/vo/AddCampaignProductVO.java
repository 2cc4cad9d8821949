package com.ixdeto.pegasus.component.campaign.vo;

/**
 * One SKU of the range chosen for a campaign (FilterCampaignProductCondVO.productList).
 */
public class AddCampaignProductVO {
}
