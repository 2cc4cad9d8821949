/*
 * Stores and loads the delivery details of parcels (receiver, phone, address, district, zip code,
 * logistics code and type, title) through a generated entity mapper. Queries pass through
 * findByCondition, which filters on parcel id only, and getByParcelId narrows that result to at
 * most one record. Saving converts the domain object to an entity, inserts it when the id is null
 * or updates its non-null columns otherwise, and returns the entity converted back. Logistics type
 * and title are stored as numeric ids and restored through EnumUtil.
 */
package com.ixdeto.pegasus.component.order.parcel.dao.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.order.parcel.OrderParcelDelivery;
import com.ixdeto.pegasus.component.order.parcel.condition.ParcelDeliveryCondition;
import com.ixdeto.pegasus.component.order.parcel.dao.OrderParcelDeliveryDao;
import com.ixdeto.pegasus.component.order.parcel.dao.mapper.OrderParcelDeliveryEntityMapper;
import com.ixdeto.pegasus.component.order.parcel.model.OrderParcelDeliveryEntity;
import com.ixdeto.pegasus.component.order.parcel.model.OrderParcelDeliveryEntityExample;
import com.ixdeto.support.enums.LogisticsType;
import com.ixdeto.support.enums.Title;
import com.ixdeto.support.exception.BusinessLogicNotExpectedException;
import com.ixdeto.support.exception.UnknownException;
import com.ixdeto.support.util.EnumUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class OrderParcelDeliveryDaoImpl implements OrderParcelDeliveryDao{

	private Logger logger = LoggerFactory.getLogger(getClass());
	
	@Autowired
	private OrderParcelDeliveryEntityMapper mapper;
	
	/**
	 * Returns null for a null entity; the delivery code, express type, address and package id
	 * columns map to logistic code, logistic type, location and parcel id.
	 */
	private OrderParcelDelivery entity2Domain(OrderParcelDeliveryEntity entity){
		if(entity!=null){
			OrderParcelDelivery domain = new OrderParcelDelivery();
			domain.setLogisticCode(entity.getDeliveryCode());
			domain.setLogisticType(EnumUtil.valueOf(entity.getExpressType(),LogisticsType.class));
			domain.setDistrictId(entity.getDistrictId());
			domain.setId(entity.getId());
			domain.setLocation(entity.getAddress());
			domain.setParcelId(entity.getPackageId());
			domain.setReceiver(entity.getReceiver());
			domain.setReceiverPhone(entity.getReceiverPhone());
			domain.setTitle(EnumUtil.valueOf(entity.getTitle(), Title.class));
			domain.setZipCode(entity.getZipCode());
			return domain;
		}
		return null;
	}
	
	/**
	 * Converts row by row and keeps the row order; an empty list gives an empty list.
	 */
	private List<OrderParcelDelivery> entity2Domain(List<OrderParcelDeliveryEntity> entities) {
		List<OrderParcelDelivery> domains = Lists.newArrayList();
		for(OrderParcelDeliveryEntity entity:entities){
			domains.add(entity2Domain(entity));
		}
		return domains;
	}
	
	/**
	 * Logistic type and title must be set, since their ids are read without a null check.
	 */
	private OrderParcelDeliveryEntity domain2Entity(OrderParcelDelivery domain){
		if(domain!=null){
			OrderParcelDeliveryEntity entity = new OrderParcelDeliveryEntity();
			entity.setDeliveryCode(domain.getLogisticCode());
			entity.setExpressType(domain.getLogisticType().getId());
			entity.setDistrictId(domain.getDistrictId());
			entity.setId(domain.getId());
			entity.setAddress(domain.getLocation());
			entity.setPackageId(domain.getParcelId());
			entity.setReceiver(domain.getReceiver());
			entity.setReceiverPhone(domain.getReceiverPhone());
			entity.setTitle(domain.getTitle().getId());
			entity.setZipCode(domain.getZipCode());
			return entity;
		}
		return null;
	}
	
	/**
	 * A null parcel id leaves the criteria empty, so the query is not filtered by parcel.
	 */
	private void fillCriteria(OrderParcelDeliveryEntityExample.Criteria c, ParcelDeliveryCondition condition) {
		if(condition.getParcelId()!=null){
			c.andPackageIdEqualTo(condition.getParcelId());
		}
	}
	
	@Override
	public OrderParcelDelivery getByParcelId(Long parcelId) {
		ParcelDeliveryCondition condition = new ParcelDeliveryCondition();
		condition.setParcelId(parcelId);
		// Each parcel may have only one delivery record: two or more rows throw
		// BusinessLogicNotExpectedException, one row is returned, none gives null. A null parcel
		// id adds no filter, so more than one row in the table would also throw.
		List<OrderParcelDelivery> dis = findByCondition(condition);
		if(dis.size()>1){
			throw new BusinessLogicNotExpectedException("一个包裹只对应一个包裹配送信息");
		}else if(dis.size()==1){
			return dis.get(0);
		}else{
			return null;
		}
	}
	
	@Override
	public List<OrderParcelDelivery> findByCondition(ParcelDeliveryCondition condition) {
		OrderParcelDeliveryEntityExample example = new OrderParcelDeliveryEntityExample();
		fillCriteria(example.createCriteria(), condition);
		List<OrderParcelDeliveryEntity> list = mapper.selectByExample(example);
		return entity2Domain(list);
	}
	
	@Override
	public OrderParcelDelivery save(OrderParcelDelivery obj) {
		logger.info("Saving OrderParcelDelivery: {}",obj);
		OrderParcelDeliveryEntity record = domain2Entity(obj);
		// A null id inserts a new row; otherwise updateByPrimaryKeySelective leaves null fields
		// unchanged. No affected row raises UnknownException in both branches.
		if(record.getId()==null){
			if(mapper.insert(record)>0){
				logger.info("Saved OrderParcelDelivery: {}",obj);
				return entity2Domain(record);
			}else{
				throw new UnknownException("创建包裹物流信息异常");
			}
		}else{
			if(mapper.updateByPrimaryKeySelective(record)>0){
				logger.info("Saved OrderParcelDelivery: {}",obj);
				return entity2Domain(record);
			}else{
				throw new UnknownException("更新包裹物流信息异常");
			}
		}
	}

	@Override
	public OrderParcelDelivery getFirstByOrderId(long orderId) {
		// Which record counts as first is decided by the mapper query; a null result from the
		// mapper comes back as null through entity2Domain.
		return entity2Domain(mapper.getFirstByOrderId(orderId));
	}

}
