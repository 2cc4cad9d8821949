/*
 * Persists per-SKU order price records through a MyBatis mapper, converting between OrderPriceSku
 * and OrderPriceSkuEntity field by field, including spvId, skuCode, skuPrice, count and
 * savedPrice. The type is stored as its id and restored through EnumUtil. create timestamps each
 * record, inserts the batch with one insertList call and returns a list rebuilt from the entities;
 * getById converts a single mapper lookup.
 */
package com.ixdeto.pegasus.component.order.price.dao.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.order.price.OrderPriceSku;
import com.ixdeto.pegasus.component.order.price.dao.OrderPriceSkuDao;
import com.ixdeto.pegasus.component.order.price.dao.mapper.OrderPriceSkuEntityMapper;
import com.ixdeto.pegasus.component.order.price.model.OrderPriceSkuEntity;
import com.ixdeto.support.enums.PriceType;
import com.ixdeto.support.util.EnumUtil;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class OrderPriceSkuDaoImpl implements OrderPriceSkuDao {
	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	@Autowired
	private OrderPriceSkuEntityMapper mapper;
	
	/**
	 * A null entity maps to null, so getById returns null when no row has the key.
	 */
	private OrderPriceSku entity2Domain(OrderPriceSkuEntity entity) {
		if (entity != null) {
			OrderPriceSku s = new OrderPriceSku();
			s.setId(entity.getId());
			s.setType(EnumUtil.valueOf(entity.getType(), PriceType.class));
			s.setExtId(entity.getExtId());
			s.setOrderId(entity.getOrderId());
			s.setSpvId(entity.getSpvId());
			s.setSkuCode(entity.getSkuCode());
			s.setSkuPrice(entity.getSkuPrice());
			s.setSavedPrice(entity.getSavedPrice());
			s.setCount(entity.getCount());
			s.setNote(entity.getNote());
			s.setSort(entity.getSort());
			s.setCreateTime(entity.getCreateTime());
			return s;
		}
		return null;
	}

	/**
	 * Keeps the entity order, giving one domain object per entity; a null list throws
	 * NullPointerException.
	 */
	private List<OrderPriceSku> entity2Domain(List<OrderPriceSkuEntity> entities) {
		List<OrderPriceSku> domains = Lists.newArrayList();
		for (OrderPriceSkuEntity orderPriceSkuEntity : entities) {
			domains.add(this.entity2Domain(orderPriceSkuEntity));
		}
		return domains;
	}

	private OrderPriceSkuEntity domain2Entity(OrderPriceSku domain) {
		if (domain != null) {
			OrderPriceSkuEntity entity = new OrderPriceSkuEntity();
			entity.setId(domain.getId());
			// The domain type must be set, since a null type makes getType().getId() throw
			// NullPointerException.
			entity.setType(domain.getType().getId());
			entity.setExtId(domain.getExtId());
			entity.setOrderId(domain.getOrderId());
			entity.setSpvId(domain.getSpvId());
			entity.setSkuCode(domain.getSkuCode());
			entity.setSkuPrice(domain.getSkuPrice());
			entity.setSavedPrice(domain.getSavedPrice());
			entity.setCount(domain.getCount());
			entity.setNote(domain.getNote());
			entity.setSort(domain.getSort());
			entity.setCreateTime(domain.getCreateTime());
			return entity;
		}
		return null;
	}
	
	@Override
	public List<OrderPriceSku> create(List<OrderPriceSku> orderPriceSkus) {
		logger.info("Creating orderPriceProducts:{}", orderPriceSkus);
		
		// A null or empty list skips the insert and comes back as the same reference.
		if (CollectionUtils.isNotEmpty(orderPriceSkus)) {
			List<OrderPriceSkuEntity> entities = Lists.newLinkedList();
			for (OrderPriceSku orderPriceSku : orderPriceSkus) {
				// The caller's objects receive the current time, so the input list is modified as
				// well.
				orderPriceSku.setCreateTime(new Date());
				entities.add(this.domain2Entity(orderPriceSku));
			}
			
			// For example, 3 SKU prices lead to one insertList call with 3 entities, and the
			// result holds 3 items in the same order.
			mapper.insertList(entities);
			
			// The result is a new list built from the entities after insertList, so it reflects
			// whatever the mapper left in them.
			orderPriceSkus = this.entity2Domain(entities);
		}
		
		logger.info("Created orderPriceProducts:{}", orderPriceSkus);
		return orderPriceSkus;
	}

	@Override
	public OrderPriceSku getById(long id) {
		return this.entity2Domain(this.mapper.selectByPrimaryKey(id));
	}
}
