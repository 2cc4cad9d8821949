package com.ixdeto.pegasus.component.price;

import com.ixdeto.pegasus.component.channel.Channel;
import com.ixdeto.pegasus.component.member.domain.Member;
import com.ixdeto.pegasus.component.product.pack.ProductPack;
import com.ixdeto.pegasus.component.util.AccessWay;

import java.util.Map;

/**
 * What a price is worked out for: the member, the way it shops, the channel, and each pack's price
 * before any campaign.
 */
public interface PriceCalculateContext {

	Member getMember();

	AccessWay getAccessWay();

	Channel getChannel();

	Map<ProductPack, ? extends Number> getPackAndOriginalPrice();
}
