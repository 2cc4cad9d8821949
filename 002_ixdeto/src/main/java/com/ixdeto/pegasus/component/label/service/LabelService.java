/*
 * Declares how display labels are built: per product and per spv, returned as maps; for a cart
 * from campaign results; and for one product pack from the campaigns it takes part in. Channel and
 * access way are passed through to the label building.
 */
package com.ixdeto.pegasus.component.label.service;

import com.ixdeto.pegasus.component.campaign.CampaignResult;
import com.ixdeto.pegasus.component.cart.TempCart;
import com.ixdeto.pegasus.component.channel.Channel;
import com.ixdeto.pegasus.component.product.Product;
import com.ixdeto.pegasus.component.product.Spv;
import com.ixdeto.pegasus.component.product.pack.ProductPack;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.pegasus.component.support.Label;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface LabelService {

	Map<Product, List<Label>> getProductLabels(Collection<Product> products);

	Map<Spv, List<Label>> getSpvLabels(Collection<Spv> spvs);

	List<Label> getCartLabels(List<CampaignResult> campaignResults, Channel channel, AccessWay accessWay);
	
	List<Label> getLabels(TempCart cart, List<CampaignResult> campaignResults, Channel channel, AccessWay accessWay);
	
	List<Label> getLabels(ProductPack productPack,List<CampaignResult> campaignResults,Channel channel,AccessWay accessWay);

}
