/*
 * Answers the channel-product queries through a MyBatis mapper. It turns domain arguments into a
 * channel code, id lists and row bounds, then maps the returned entities to ChannelProduct.
 * Category filters are widened with each category's subordinates from CategoryDao. Each result row
 * costs one ChannelDao lookup to turn its channel code back into a channel id. Sort fields that
 * match a ProductSortField name are rewritten to column names before reaching the mapper.
 */
package com.ixdeto.pegasus.component.channel.product.dao.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.brand.domain.Brand;
import com.ixdeto.pegasus.component.category.Category;
import com.ixdeto.pegasus.component.category.dao.CategoryDao;
import com.ixdeto.pegasus.component.channel.Channel;
import com.ixdeto.pegasus.component.channel.dao.ChannelDao;
import com.ixdeto.pegasus.component.channel.product.ChannelProduct;
import com.ixdeto.pegasus.component.channel.product.dao.ChannelProductDao;
import com.ixdeto.pegasus.component.channel.product.dao.mapper.ChannelProductEntityMapper;
import com.ixdeto.pegasus.component.channel.product.model.ChannelProductEntity;
import com.ixdeto.pegasus.component.channel.product.model.ChannelProductEntityExample;
import com.ixdeto.pegasus.component.product.enums.ProductSortField;
import com.ixdeto.support.page.Sort;
import com.ixdeto.support.util.IdUtil;

import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.ibatis.session.RowBounds;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class ChannelProductDaoImpl implements ChannelProductDao {

	@Autowired
	private ChannelProductEntityMapper mapper;
	@Autowired
	private CategoryDao categoryDao;
	@Autowired
	private ChannelDao channelDao;

	/**
	 * Returns the given categories' ids followed by the ids of each one's subordinates. For
	 * example, [5] with subordinates 8 and 9 gives [5, 8, 9]. Duplicates are kept, and null input
	 * yields null. addAll needs the list from IdUtil.toIds to be modifiable.
	 */
	private List<Long> getIdsWithSubordinates(List<Category> categorys) {
		if (null != categorys) {
			List<Long> ids = IdUtil.toIds(categorys);
			for (Category category : categorys) {
				Collection<Category> subordinates = categoryDao
						.subordinates(category);
				ids.addAll(IdUtil.toIds(subordinates));
			}
			return ids;
		}
		return null;
	}

	/**
	 * Looks up the channel by the entity's code on every call to fill in channelId. A null onShelf
	 * value throws NullPointerException on unboxing; a null entity maps to null.
	 */
	private ChannelProduct entity2Domain(ChannelProductEntity entity) {
		if (entity != null) {
			ChannelProduct domain = new ChannelProduct();
			domain.setChannelId(channelDao
					.getByCode(entity.getChannelCode()).getId());
			domain.setCreateTime(null);
			domain.setId(entity.getId());
			domain.setOnShelf(entity.getOnShelf().intValue() == 1);
			domain.setProductId(entity.getProductId());
			return domain;
		} else
			return null;
	}

	/**
	 * Never returns null: null or empty input gives a new empty list, and null elements stay null
	 * in the output.
	 */
	private List<ChannelProduct> entity2Domain(
			List<ChannelProductEntity> entities) {
		List<ChannelProduct> domains = Lists.newArrayList();
		if (CollectionUtils.isNotEmpty(entities)) {
			for (ChannelProductEntity entity : entities) {
				domains.add(entity2Domain(entity));
			}
		}
		return domains;
	}

	@Override
	public int countOnShelfByChannel(Channel channel) {

		ChannelProductEntityExample example = new ChannelProductEntityExample();
		example.createCriteria().andChannelCodeEqualTo(channel.getCode())
				.andOnShelfEqualTo(1); // 1表示上架
		return mapper.countByExample(example);
	}

	@Override
	public int countOnShelfByChannelAndCategorys(Channel channel,
			String keyName, String brandId, List<Category> categorys) {

		// Null categorys reaches the mapper as a null id list, whereas
		// findOnShelfByChannelAndCategorys returns early on empty input.
		return mapper.countOnShelfByCategoryIds(channel.getCode(), keyName,
				brandId, getIdsWithSubordinates(categorys));
	}

	@Override
	public int countOnShelfByChannelAndBrands(Channel channel, List<Brand> brands) {

		// Brands are passed as ids without an emptiness check, unlike
		// findOnShelfByChannelAndBrands.
		return mapper.countOnShelfByBrandIds(channel.getCode(),
				IdUtil.toIds(brands));
	}

	@Override
	public Collection<ChannelProduct> findOnShelfByChannel(Channel channel,
			String keyName, String brandId, int offset, int limit, Sort sort) {
		// The caller's Sort is copied so the column rewrite never changes it. A field equal to
		// PRICE's name becomes "sales_price" and one equal to RELEASE's name becomes
		// "create_time". Any other match or a name with no match passes through unchanged. The
		// break after the switch stops at the first matching constant.
		Sort param;
		if(sort != null){
			 param = new Sort(sort);
			for(ProductSortField value: ProductSortField.values()){
				if(value.getName().equals(sort.getSortField())){
					switch (value) {
					case PRICE:
						param.setSortField("sales_price");
						break;
					case RELEASE:
						param.setSortField("create_time");
						break;
				    default:
				    	break;
					}
					break;
				}
			}
		}else{
			param = null;
		}
		
		// Reuses the category query with null category ids, so this path applies only the channel,
		// keyword and brand filters plus paging.
		List<ChannelProductEntity> entities = mapper.selectOnShelfByCategoryIdsWithRowbounds(
				channel.getCode(), keyName, brandId, null, param, new RowBounds(
						offset, limit));
		return entity2Domain(entities);
	}

	@Override
	public Collection<ChannelProduct> findOnShelfByChannelAndCategorys(
			Channel channel, String keyName, String brandId,
			List<Category> categorys, int offset, int limit, Sort sort) {
		
		// Null or empty categories return an empty list without querying.
		if (CollectionUtils.isNotEmpty(categorys)) {
			Sort param;
			// Same sort-field rewrite as in findOnShelfByChannel.
			if(sort != null){
				 param = new Sort(sort);
				for(ProductSortField value: ProductSortField.values()){
					if(value.getName().equals(sort.getSortField())){
						switch (value) {
						case PRICE:
							param.setSortField("sales_price");
							break;
						case RELEASE:
							param.setSortField("create_time");
							break;
					    default:
					    	break;
						}
						break;
					}
				}
			}else{
				param = null;
			}
			List<ChannelProductEntity> entities = mapper
					.selectOnShelfByCategoryIdsWithRowbounds(channel.getCode(),
							keyName, brandId, getIdsWithSubordinates(categorys), param,
							new RowBounds(offset, limit));
			return entity2Domain(entities);
		}
		
		return Lists.newArrayList();
	}

	@Override
	public Collection<ChannelProduct> findOnShelfByChannelAndBrands(
			Channel channel, List<Brand> brands, int offset, int limit, Sort sort) {
		
		// Null or empty brands return an empty list without querying.
		if (CollectionUtils.isNotEmpty(brands)) {
			List<ChannelProductEntity> entities = mapper
					.selectOnShelfByBrandIdsWithRowbounds(channel.getCode(),
							IdUtil.toIds(brands), new RowBounds(offset, limit));
			return entity2Domain(entities);
		}
		return Lists.newArrayList();
	}

}
