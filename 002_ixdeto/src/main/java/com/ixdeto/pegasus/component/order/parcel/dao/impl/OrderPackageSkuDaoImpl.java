/*
 * Looks up the SKU lines of a package by building a SkuCondition, turning it into Example
 * criteria, querying the mapper and copying each entity into OrderPackageSku with BeanUtil. It has
 * no write path.
 */
package com.ixdeto.pegasus.component.order.parcel.dao.impl;

import com.ixdeto.pegasus.component.order.parcel.OrderPackageSku;
import com.ixdeto.pegasus.component.order.parcel.dao.OrderPackageSkuDao;
import com.ixdeto.pegasus.component.order.parcel.dao.mapper.OrderPackageSkuEntityMapper;
import com.ixdeto.pegasus.component.order.parcel.model.OrderPackageSkuEntity;
import com.ixdeto.pegasus.component.order.parcel.model.OrderPackageSkuEntityExample;
import com.ixdeto.support.util.BeanUtil;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class OrderPackageSkuDaoImpl implements OrderPackageSkuDao {
	
	@Autowired
	private OrderPackageSkuEntityMapper mapper;

	@Override
	public List<OrderPackageSku> findByPackageId(Long packageId) {
		SkuCondition condition = new SkuCondition();
		condition.setPackageId(packageId);
		return findByCondition(condition);
	}


	private List<OrderPackageSku> findByCondition(SkuCondition condition) {
		OrderPackageSkuEntityExample example = new OrderPackageSkuEntityExample();
		condition.fillCriteria(example.createCriteria());
		List<OrderPackageSkuEntity> list = mapper.selectByExample(example);
		// Null or empty results return the immutable empty list, so callers get a non-null list
		// that they must not modify.
		return CollectionUtils.isEmpty(list) ? Collections.emptyList() : trans(list);
	}
	
	private List<OrderPackageSku> trans(List<OrderPackageSkuEntity> source){
		return BeanUtil.buildListFrom(source, OrderPackageSku.class);
	}
	
	static class SkuCondition {
		
		private Long packageId;

		public Long getPackageId() {
			return packageId;
		}

		public void setPackageId(Long packageId) {
			this.packageId = packageId;
		}
		
		public void fillCriteria(OrderPackageSkuEntityExample.Criteria c) {
			// A null packageId leaves the criteria empty, and the query then returns the SKU rows
			// of every package.
			if (packageId != null) {
				c.andPackageIdEqualTo(packageId);
			}
		}
	}

}
