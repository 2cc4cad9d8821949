/*
 * Reads and updates order package rows through a generated mapper that uses Example criteria, and
 * converts the entities to OrderPackage. A lookup builds a PackageCondition, which adds criteria
 * only for fields that are set, then runs selectByExample and copies each entity into the domain
 * type with BeanUtil. Saving copies a fixed subset of fields onto a fresh entity and updates by
 * primary key.
 */
package com.ixdeto.pegasus.component.order.parcel.dao.impl;

import com.ixdeto.pegasus.component.order.parcel.OrderPackage;
import com.ixdeto.pegasus.component.order.parcel.dao.OrderPackageDao;
import com.ixdeto.pegasus.component.order.parcel.dao.mapper.OrderPackageEntityMapper;
import com.ixdeto.pegasus.component.order.parcel.model.OrderPackageEntity;
import com.ixdeto.pegasus.component.order.parcel.model.OrderPackageEntityExample;
import com.ixdeto.support.exception.UnknownException;
import com.ixdeto.support.util.BeanUtil;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class OrderPackageDaoImpl implements OrderPackageDao {
	
	@Autowired
	private OrderPackageEntityMapper mapper;

	@Override
	public List<OrderPackage> findByOrderId(Long orderId) {
		PackageCondition condition = new PackageCondition();
		condition.setOrderId(orderId);
		return findByCondition(condition);
	}
	
	@Override
	public void save(OrderPackage pkg) {
		// Only the id, the delivery-time description, the expected receive date and the two card
		// fields are copied, so no other field of the package is written here; the id must be set
		// for the primary-key update to match a row.
		OrderPackageEntity entity = new OrderPackageEntity();
		entity.setId(pkg.getId());
		entity.setLimitDeliveryTimeDesc(pkg.getLimitDeliveryTimeDesc());
		entity.setExpectReceiveDate(pkg.getExpectReceiveDate());
		entity.setCardContent(pkg.getCardContent());
		entity.setCardType(pkg.getCardType());
		
		// An update count of 0 means no row matched the id, and it is raised as UnknownException
		// rather than inserting a row.
		int i = mapper.updateByPrimaryKeySelective(entity);
		if (i == 0) {
			throw new UnknownException();
		}
	}

	private List<OrderPackage> findByCondition(PackageCondition condition) {
		OrderPackageEntityExample example = new OrderPackageEntityExample();
		condition.fillCriteria(example.createCriteria());
		List<OrderPackageEntity> list = mapper.selectByExample(example);
		// A null or empty result yields the immutable empty list, so callers must not add to it.
		return CollectionUtils.isEmpty(list) ? Collections.emptyList() : trans(list);
	}
	
	private static List<OrderPackage> trans(List<OrderPackageEntity> source){
		return BeanUtil.buildListFrom(source, OrderPackage.class);
	}
	
	static class PackageCondition {
		
		private Long orderId;

		public Long getOrderId() {
			return orderId;
		}

		public void setOrderId(Long orderId) {
			this.orderId = orderId;
		}
		
		public void fillCriteria(OrderPackageEntityExample.Criteria c) {
			// A null orderId adds no criterion, so the query then matches every package row.
			if (orderId != null) {
				c.andSalesOrderIdEqualTo(orderId);
			}
		}
	}

}
