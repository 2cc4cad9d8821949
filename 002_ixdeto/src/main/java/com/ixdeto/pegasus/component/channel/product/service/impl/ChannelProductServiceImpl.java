/*
 * Answers each paged lookup with two DAO calls. A count sets the page total and a fetch returns
 * the requested page's items. Both calls get the same filters so that the total describes the rows
 * being paged.
 */
package com.ixdeto.pegasus.component.channel.product.service.impl;

import com.ixdeto.pegasus.component.brand.domain.Brand;
import com.ixdeto.pegasus.component.category.Category;
import com.ixdeto.pegasus.component.channel.Channel;
import com.ixdeto.pegasus.component.channel.product.ChannelProduct;
import com.ixdeto.pegasus.component.channel.product.dao.ChannelProductDao;
import com.ixdeto.pegasus.component.channel.product.service.ChannelProductService;
import com.ixdeto.support.page.Page;
import com.ixdeto.support.page.Pagination;
import com.ixdeto.support.page.Sort;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ChannelProductServiceImpl implements ChannelProductService {

	@Autowired
	private ChannelProductDao dao;
	
	@Override
	public Page<ChannelProduct> findOnShelfByChannel(Channel channel,String categoryCode,String brandCode, int page, int pageSize,Sort sort) {
		// The Pagination keeps the page, size and sort exactly as given; no range check is made
		// here, so the DAO sees the caller's values.
		Page<ChannelProduct> result = new Page<ChannelProduct>(new Pagination(page,pageSize,sort));
		// Reuses the category-list count with a null list, so the total depends only on the
		// channel and the two codes; findOnShelfByChannel has to filter the same way or the total
		// and the items disagree.
		result.setTotal(dao.countOnShelfByChannelAndCategorys(channel, categoryCode,brandCode,null));
		result.setItems(dao.findOnShelfByChannel(channel, categoryCode,brandCode,page,pageSize, sort));
		return result;
	}

	@Override
	public Page<ChannelProduct> findOnShelfByChannelAndCategorys(Channel channel, String categoryCode, String brandCode, List<Category> categoryList,int page, int pageSize,Sort sort) {
		Page<ChannelProduct> result = new Page<ChannelProduct>(new Pagination(page,pageSize,sort));
		// The same categoryList goes to both the count and the fetch, so an empty or null list
		// narrows both alike.
		result.setTotal(dao.countOnShelfByChannelAndCategorys(channel,categoryCode,brandCode,categoryList));
		result.setItems(dao.findOnShelfByChannelAndCategorys(channel,categoryCode,brandCode,categoryList,page,pageSize,sort));
		return result;
	}

	@Override
	public Page<ChannelProduct> findOnShelfByChannelAndBrands(Channel channel, List<Brand> brands, int page, int pageSize,Sort sort) {
		Page<ChannelProduct> result = new Page<ChannelProduct>(new Pagination(page,pageSize,sort));
		// Total and items come from separate queries, so a row changed between the two calls can
		// leave the total out of step with the returned items.
		result.setTotal(dao.countOnShelfByChannelAndBrands(channel, brands));
		result.setItems(dao.findOnShelfByChannelAndBrands(channel, brands, page, pageSize, sort));
		return result;
	}

}
