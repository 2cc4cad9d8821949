package com.ixdeto.pegasus.component.vo;

/**
 * Base of the component query conditions; CampaignCondVO adds its state filter.
 */
public class CondVO {
}
