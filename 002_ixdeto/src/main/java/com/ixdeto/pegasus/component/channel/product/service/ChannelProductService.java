/*
 * Declares paged lookups of on-shelf products for a channel. Results can be narrowed by category
 * and brand codes, by those codes plus a category list, or by a list of brands, and every lookup
 * takes a page number, a page size and a sort.
 */
package com.ixdeto.pegasus.component.channel.product.service;

import com.ixdeto.pegasus.component.brand.domain.Brand;
import com.ixdeto.pegasus.component.category.Category;
import com.ixdeto.pegasus.component.channel.Channel;
import com.ixdeto.pegasus.component.channel.product.ChannelProduct;
import com.ixdeto.support.page.Page;
import com.ixdeto.support.page.Sort;

import java.util.List;

public interface ChannelProductService {
	Page<ChannelProduct> findOnShelfByChannel(Channel channel,String categoryCode,String brandCode,int page,int pageSize,Sort sort);
	Page<ChannelProduct> findOnShelfByChannelAndCategorys(Channel channel,String categoryCode,String brandCode,List<Category> categoryList,int page, int pageSize,Sort sort);
	Page<ChannelProduct> findOnShelfByChannelAndBrands(Channel channel, List<Brand> brands, int page, int pageSize,Sort sort);
}
