package com.ixdeto.pegasus.component.campaign;

/**
 * A campaign put forward for matching against a cart.
 */
public interface CampaignHandler {

	Campaign getCampaign();
}
