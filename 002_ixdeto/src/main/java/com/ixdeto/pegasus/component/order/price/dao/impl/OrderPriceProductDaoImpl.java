/*
 * Persists per-product order price records through a MyBatis mapper, converting between
 * OrderPriceProduct and OrderPriceProductEntity field by field, including spvId, spvPrice, count
 * and savedPrice. The type is stored by its id and read back through EnumUtil. create timestamps
 * each record, inserts all of them with a single insertList call and rebuilds the returned list
 * from the entities; update sends one mapper call per record.
 */
package com.ixdeto.pegasus.component.order.price.dao.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.order.price.OrderPriceProduct;
import com.ixdeto.pegasus.component.order.price.dao.OrderPriceProductDao;
import com.ixdeto.pegasus.component.order.price.dao.mapper.OrderPriceProductEntityMapper;
import com.ixdeto.pegasus.component.order.price.model.OrderPriceProductEntity;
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
public class OrderPriceProductDaoImpl implements OrderPriceProductDao {
	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	@Autowired
	private OrderPriceProductEntityMapper mapper;
	
	/**
	 * Returns null for a null entity, which lets getById return null when no row has the key.
	 */
	private OrderPriceProduct entity2Domain(OrderPriceProductEntity entity) {
		if (entity != null) {
			OrderPriceProduct p = new OrderPriceProduct();
			p.setId(entity.getId());
			p.setType(EnumUtil.valueOf(entity.getType(), PriceType.class));
			p.setExtId(entity.getExtId());
			p.setOrderId(entity.getOrderId());
			p.setSpvId(entity.getSpvId());
			p.setSpvPrice(entity.getSpvPrice());
			p.setSavedPrice(entity.getSavedPrice());
			p.setCount(entity.getCount());
			p.setNote(entity.getNote());
			p.setSort(entity.getSort());
			p.setCreateTime(entity.getCreateTime());
			return p;
		}
		return null;
	}

	/**
	 * The output keeps the input order, with one domain object per entity; a null list throws
	 * NullPointerException.
	 */
	private List<OrderPriceProduct> entity2Domain(List<OrderPriceProductEntity> entities) {
		List<OrderPriceProduct> domains = Lists.newArrayList();
		for (OrderPriceProductEntity e : entities) {
			domains.add(this.entity2Domain(e));
		}
		return domains;
	}

	private OrderPriceProductEntity domain2Entity(OrderPriceProduct domain) {
		if (domain != null) {
			OrderPriceProductEntity p = new OrderPriceProductEntity();
			p.setId(domain.getId());
			// The type must be non-null, or getType().getId() throws NullPointerException before
			// anything reaches the mapper.
			p.setType(domain.getType().getId());
			p.setExtId(domain.getExtId());
			p.setOrderId(domain.getOrderId());
			p.setSpvId(domain.getSpvId());
			p.setSpvPrice(domain.getSpvPrice());
			p.setSavedPrice(domain.getSavedPrice());
			p.setCount(domain.getCount());
			p.setNote(domain.getNote());
			p.setSort(domain.getSort());
			p.setCreateTime(domain.getCreateTime());
			return p;
		}
		return null;
	}
	
	@Override
	public List<OrderPriceProduct> create(List<OrderPriceProduct> orderPriceProducts) {
		logger.info("Creating orderPriceProducts:{}", orderPriceProducts);
		
		// A null or empty list skips the mapper entirely and is returned unchanged as the same
		// reference.
		if (CollectionUtils.isNotEmpty(orderPriceProducts)) {
			List<OrderPriceProductEntity> entities = Lists.newLinkedList();
			for (OrderPriceProduct orderPriceProduct : orderPriceProducts) {
				// The timestamp is written onto the caller's objects before conversion, so the
				// input is modified as well as copied.
				orderPriceProduct.setCreateTime(new Date());
				entities.add(this.domain2Entity(orderPriceProduct));
			}
			
			// For example, 2 products lead to one insertList call with 2 entities, and the result
			// then holds 2 products in the same order.
			mapper.insertList(entities);
			
			// The returned list is new and built from the entities after insertList, so it carries
			// whatever the mapper set on them, not the input objects.
			orderPriceProducts = this.entity2Domain(entities);
		}
		
		logger.info("Created orderPriceProducts:{}", orderPriceProducts);
		return orderPriceProducts;
	}

	@Override
	public void update(List<OrderPriceProduct> orderPriceProducts) {
		// Each element gets its own update call, outside any batch; an empty list does nothing,
		// and a null list throws NullPointerException.
		for (OrderPriceProduct one : orderPriceProducts) {
			mapper.updateByPrimaryKeySelective(this.domain2Entity(one));
		}
	}

	@Override
	public OrderPriceProduct getById(long id) {
		return this.entity2Domain(this.mapper.selectByPrimaryKey(id));
	}

}
