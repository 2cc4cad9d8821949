/*
 * Reads and updates the delivery record of a package, mapping entity rows to
 * OrderPackageDeliveryInfo. A lookup filters by package id through DeliveryCondition, converts
 * every matching row with BeanUtil, then enforces that at most one record exists per package.
 * Saving copies twelve delivery fields onto a new entity and updates the row keyed by its id,
 * failing when nothing was updated.
 */
package com.ixdeto.pegasus.component.order.parcel.dao.impl;

import com.ixdeto.pegasus.component.order.parcel.OrderPackageDeliveryInfo;
import com.ixdeto.pegasus.component.order.parcel.dao.OrderPackageDeliveryInfoDao;
import com.ixdeto.pegasus.component.order.parcel.dao.mapper.OrderPackageDeliveryInfoEntityMapper;
import com.ixdeto.pegasus.component.order.parcel.model.OrderPackageDeliveryInfoEntity;
import com.ixdeto.pegasus.component.order.parcel.model.OrderPackageDeliveryInfoEntityExample;
import com.ixdeto.support.exception.BusinessLogicNotExpectedException;
import com.ixdeto.support.exception.UnknownException;
import com.ixdeto.support.util.BeanUtil;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class OrderPackageDeliveryInfoDaoImpl implements OrderPackageDeliveryInfoDao {
	
	@Autowired
	private OrderPackageDeliveryInfoEntityMapper mapper;

	@Override
	public OrderPackageDeliveryInfo findByPackageId(Long packageId) {
		DeliveryCondition condition = new DeliveryCondition();
		condition.setPackageId(packageId);
		List<OrderPackageDeliveryInfo> dis = findByCondition(condition);
		// 一个包裹只对应一个包裹配送信息，若存在多个则异常
		if (dis.size() > 1) {
			throw new BusinessLogicNotExpectedException("一个包裹只对应一个包裹配送信息");
		}
		
		// Zero rows returns null rather than an empty object, so callers must null-check the
		// delivery; exactly one row returns that row.
		return dis.size() == 1 ? dis.get(0) : null;
	}
	
	@Override
	public void save(OrderPackageDeliveryInfo deliveryInfo) {
		OrderPackageDeliveryInfoEntity entity = new OrderPackageDeliveryInfoEntity();
		
		entity.setId(deliveryInfo.getId());
		entity.setZipCode(deliveryInfo.getZipCode());
		entity.setReceiver(deliveryInfo.getReceiver());
		entity.setReceiverPhone(deliveryInfo.getReceiverPhone());
		entity.setAddress(deliveryInfo.getAddress());
		entity.setCircuitDesc(deliveryInfo.getCircuitDesc());
		entity.setCompanyName(deliveryInfo.getCompanyName());
		entity.setDeliveryCode(deliveryInfo.getDeliveryCode());
		entity.setDistrictId(deliveryInfo.getDistrictId());
		entity.setExpressType(deliveryInfo.getExpressType());
		entity.setPackageId(deliveryInfo.getPackageId());
		entity.setTitle(deliveryInfo.getTitle());
		
		// Zero updated rows, for example an id with no stored record, ends in UnknownException; no
		// insert is attempted.
		int i = mapper.updateByPrimaryKeySelective(entity);
		if (i == 0) {
			throw new UnknownException();
		}
		
	}
	
	private List<OrderPackageDeliveryInfo> findByCondition(DeliveryCondition condition) {
		OrderPackageDeliveryInfoEntityExample example = new OrderPackageDeliveryInfoEntityExample();
		condition.fillCriteria(example.createCriteria());
		List<OrderPackageDeliveryInfoEntity> list = mapper.selectByExample(example);
		// A null or empty mapper result becomes the immutable empty list, which the size checks in
		// findByPackageId treat as no record.
		return CollectionUtils.isEmpty(list) ? Collections.emptyList() : trans(list);
	}

	
	private static List<OrderPackageDeliveryInfo> trans(List<OrderPackageDeliveryInfoEntity> source){
		return BeanUtil.buildListFrom(source, OrderPackageDeliveryInfo.class);
	}
	
	static class DeliveryCondition {
		
		private Long packageId;

		public Long getPackageId() {
			return packageId;
		}

		public void setPackageId(Long packageId) {
			this.packageId = packageId;
		}
		
		public void fillCriteria(OrderPackageDeliveryInfoEntityExample.Criteria c) {
			// With a null packageId no criterion is added, so every delivery row matches and
			// findByPackageId throws once two or more rows exist.
			if (packageId != null) {
				c.andPackageIdEqualTo(packageId);
			}
		}
	}

}
