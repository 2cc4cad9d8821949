/*
 * Stores order price records through a MyBatis mapper, converting between OrderPrice and
 * OrderPriceEntity. The type travels as an enum on the domain side and as its id on the entity
 * side. create stamps a time, inserts the whole batch with one insertList call, and rebuilds the
 * result from the entities; update issues one mapper call per record.
 */
package com.ixdeto.pegasus.component.order.price.dao.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.order.price.OrderPrice;
import com.ixdeto.pegasus.component.order.price.dao.OrderPriceDao;
import com.ixdeto.pegasus.component.order.price.dao.mapper.OrderPriceEntityMapper;
import com.ixdeto.pegasus.component.order.price.model.OrderPriceEntity;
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
public class OrderPriceDaoImpl implements OrderPriceDao {
	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	@Autowired
	private OrderPriceEntityMapper mapper;
	
	/**
	 * Null in gives null out, so getById returns null when the mapper finds no row.
	 */
	private OrderPrice entity2Domain(OrderPriceEntity entity) {
		if (entity != null) {
			OrderPrice d = new OrderPrice();
			d.setId(entity.getId());
			d.setType(EnumUtil.valueOf(entity.getType(), PriceType.class));
			d.setOrderId(entity.getOrderId());
			d.setExtId(entity.getExtId());
			d.setSavedPrice(entity.getSavedPrice());
			d.setCreateTime(entity.getCreateTime());
			d.setSort(entity.getSort());
			d.setNote(entity.getNote());
							
			return d;
		}
		return null;
	}

	private List<OrderPrice> entity2Domain(List<OrderPriceEntity> entities) {
		List<OrderPrice> domains = Lists.newArrayList();
		for (OrderPriceEntity orderPriceEntity : entities) {
			domains.add(this.entity2Domain(orderPriceEntity));
		}
		return domains;
	}

	private OrderPriceEntity domain2Entity(OrderPrice domain) {
		if (domain != null) {
			OrderPriceEntity e = new OrderPriceEntity();
			e.setId(domain.getId());
			// The domain type must be set, because a null type makes getType().getId() throw
			// NullPointerException.
			e.setType(domain.getType().getId());
			e.setExtId(domain.getExtId());
			e.setOrderId(domain.getOrderId());
			e.setSavedPrice(domain.getSavedPrice());
			e.setNote(domain.getNote());
			e.setSort(domain.getSort());
			e.setCreateTime(domain.getCreateTime());
			
			return e;
		}
		return null;
	}
	
	@Override
	public List<OrderPrice> create(List<OrderPrice> orderPrices) {
		logger.info("Creating orderPrices:{}", orderPrices);
		
		// A null or empty list skips the insert and is returned as the same reference, so null
		// stays null.
		if (CollectionUtils.isNotEmpty(orderPrices)) {
			List<OrderPriceEntity> entities = Lists.newLinkedList();
			for (OrderPrice orderPrice : orderPrices) {
				// The caller's own objects receive the timestamp, so the input list is changed
				// too.
				orderPrice.setCreateTime(new Date());
				entities.add(this.domain2Entity(orderPrice));
			}
			
			mapper.insertList(entities);
			
			// The result is a new list built from the entities after insertList, so it shows
			// whatever the mapper left in them.
			orderPrices = this.entity2Domain(entities);
		}
		
		logger.info("Created orderPrices:{}", orderPrices);
		return orderPrices;
	}

	@Override
	public void update(List<OrderPrice> orderPrices) {
		// One statement per element with no batching; an empty list does nothing, and a null list
		// throws NullPointerException.
		for (OrderPrice one : orderPrices) {
			mapper.updateByPrimaryKeySelective(this.domain2Entity(one));
		}
	}

	@Override
	public OrderPrice getById(long id) {
		return this.entity2Domain(this.mapper.selectByPrimaryKey(id));
	}
}
