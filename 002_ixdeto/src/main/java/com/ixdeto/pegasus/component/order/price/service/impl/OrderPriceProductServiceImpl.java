/*
 * Saves order price products, splitting them by whether they already carry an id: new ones go
 * through OrderPriceProductDao.create and are then expanded into per-sku OrderPriceSku rows, and
 * existing ones go through OrderPriceProductDao.update. For each new product, the skus come from
 * SkuService.getBySpvId, and PriceUtil.sharePrice splits the product's spv price and saved price
 * across those skus. Updated products get no sku rows.
 */
package com.ixdeto.pegasus.component.order.price.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.order.price.OrderPriceProduct;
import com.ixdeto.pegasus.component.order.price.OrderPriceSku;
import com.ixdeto.pegasus.component.order.price.dao.OrderPriceProductDao;
import com.ixdeto.pegasus.component.order.price.dao.OrderPriceSkuDao;
import com.ixdeto.pegasus.component.order.price.service.OrderPriceProductService;
import com.ixdeto.pegasus.component.product.Sku;
import com.ixdeto.pegasus.component.product.service.SkuService;
import com.ixdeto.support.mark.HasPrice;
import com.ixdeto.support.util.PriceUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderPriceProductServiceImpl implements OrderPriceProductService{

	@Autowired
	private OrderPriceProductDao dao;
	@Autowired
	private SkuService skuService;
	@Autowired
	private OrderPriceSkuDao orderPriceSkuDao;
	
	/**
	 * Builds one OrderPriceSku per sku of each product's spv, writes them all with one create call
	 * and returns that same list. A product whose spv has no skus contributes no rows.
	 */
	private List<OrderPriceSku> saveOrderPriceSkus(List<OrderPriceProduct> orderPriceProducts) {
		
		List<OrderPriceSku> list = Lists.newArrayList();
		// A null or empty input writes nothing and returns an empty list.
		if(CollectionUtils.isNotEmpty(orderPriceProducts)) {
			for(OrderPriceProduct orderPriceProduct : orderPriceProducts) {
				BigDecimal spvPrice = orderPriceProduct.getSpvPrice();
				BigDecimal savedPrice = orderPriceProduct.getSavedPrice();
				List<Sku> skus = skuService.getBySpvId(orderPriceProduct.getSpvId());
				if(CollectionUtils.isNotEmpty(skus)) {
					// The spv price and the saved price are shared out in two separate calls, and
					// each sku's share is then looked up by the sku object itself.
					Map<HasPrice, BigDecimal> shareSpvPriceMap = PriceUtil.sharePrice(skus, spvPrice);
					Map<HasPrice, BigDecimal> shareSavedPriceMap = PriceUtil.sharePrice(skus, savedPrice);
					for(Sku sku : skus) {
						// one record per sku, each holding its share of the prices
						OrderPriceSku orderPriceSku = new OrderPriceSku();
						orderPriceSku.setOrderId(orderPriceProduct.getOrderId());
						orderPriceSku.setType(orderPriceProduct.getType());
						orderPriceSku.setExtId(orderPriceProduct.getExtId());
						orderPriceSku.setSpvId(orderPriceProduct.getSpvId());
						orderPriceSku.setSkuCode(sku.getCode());
						orderPriceSku.setSkuPrice(shareSpvPriceMap.get(sku));
						orderPriceSku.setSavedPrice(shareSavedPriceMap.get(sku));
						// Count, sort and note are copied unchanged, so every sku row of one
						// product carries the same count.
						orderPriceSku.setCount(orderPriceProduct.getCount());
						orderPriceSku.setSort(orderPriceProduct.getSort());
						orderPriceSku.setNote(orderPriceProduct.getNote());
						orderPriceSku.setCreateTime(new Date());
						list.add(orderPriceSku);
					}
				}
			}
			// This runs even when no product had skus, in which case create gets an empty list.
			orderPriceSkuDao.create(list);
		}
		return list;
	}

	@Override
	public List<OrderPriceProduct> save(List<OrderPriceProduct> orderPriceProducts) {
		// A null or empty list is returned as given, with no dao call.
		if (CollectionUtils.isNotEmpty(orderPriceProducts)) {
			List<OrderPriceProduct> toCreate = Lists.newArrayList();
			List<OrderPriceProduct> toUpdate = Lists.newArrayList();
			for (OrderPriceProduct orderCampaign : orderPriceProducts) {
				// A null id marks a new product; any set id sends it to update.
				if (orderCampaign.getId() == null)
					toCreate.add(orderCampaign);
				else
					toUpdate.add(orderCampaign);
			}
			if (CollectionUtils.isNotEmpty(toCreate)) {
				// From here on the method returns what dao.create gave back, followed by the
				// products to update, not the caller's list. Sku rows are built from the created
				// products, so they carry whatever dao.create set on them.
				List<OrderPriceProduct> created = dao.create(toCreate);
				saveOrderPriceSkus(created);
				orderPriceProducts = Lists.newArrayList(created);
				orderPriceProducts.addAll(toUpdate);
			}
			// Updates run after the creates, and updated products get no sku rows built.
			if(CollectionUtils.isNotEmpty(toUpdate)) {
				dao.update(toUpdate);
			}
		}
		// For example, inputs A (no id) and B (id 5) give [A as returned by create, B]; with only
		// B, the caller's own list comes back.
		return orderPriceProducts;
	}
	
}
