/*
 * Declares read-only queries over on-shelf channel products. Each filter comes as a count and a
 * paged find: by channel alone, by channel with keyword, brand id and categories, or by channel
 * with a list of brands.
 */
package com.ixdeto.pegasus.component.channel.product.dao;

import com.ixdeto.pegasus.component.brand.domain.Brand;
import com.ixdeto.pegasus.component.category.Category;
import com.ixdeto.pegasus.component.channel.Channel;
import com.ixdeto.pegasus.component.channel.product.ChannelProduct;
import com.ixdeto.support.page.Sort;

import java.util.Collection;
import java.util.List;

public interface ChannelProductDao {
	// counting
	int countOnShelfByChannel(Channel channel);

	/**
	 * Takes the same keyword, brand id and category filters as findOnShelfByChannelAndCategorys,
	 * so the two can be paired for a total and a page.
	 */
	int countOnShelfByChannelAndCategorys(Channel channel,String keyName,String brandId,
			List<Category> categorys);

	int countOnShelfByChannelAndBrands(Channel channel, List<Brand> brands);

	// querying
	Collection<ChannelProduct> findOnShelfByChannel(Channel channel,
			String keyName, String brandId, int offset, int limit, Sort sort);

	/**
	 * offset is the number of rows to skip and limit the largest number returned.
	 */
	Collection<ChannelProduct> findOnShelfByChannelAndCategorys(
			Channel channel, String keyName, String brandId,
			List<Category> categorys, int offset, int limit, Sort sort);

	Collection<ChannelProduct> findOnShelfByChannelAndBrands(Channel channel,
			List<Brand> brands, int offset, int limit, Sort sort);
}
