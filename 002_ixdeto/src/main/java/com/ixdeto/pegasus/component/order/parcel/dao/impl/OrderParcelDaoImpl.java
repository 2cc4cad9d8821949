/*
 * Stores and loads parcels through a generated entity mapper, converting between database entities
 * and the OrderParcel domain type. Reads go from findByOrderId to findByCondition, which builds an
 * example query, and each row is converted with its SKU lines loaded through OrderParcelSkuDao, so
 * one extra query per parcel follows the parcel query. Saving first writes the parcel's SKU lines
 * through the same DAO, then inserts the parcel when it has no id or updates it otherwise, inside
 * one Spring transaction. Card type and state are stored as numeric ids and mapped to enums
 * through EnumUtil.
 */
package com.ixdeto.pegasus.component.order.parcel.dao.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.order.enums.CardType;
import com.ixdeto.pegasus.component.order.parcel.OrderParcel;
import com.ixdeto.pegasus.component.order.parcel.OrderParcelState;
import com.ixdeto.pegasus.component.order.parcel.condition.ParcelCondition;
import com.ixdeto.pegasus.component.order.parcel.dao.OrderParcelDao;
import com.ixdeto.pegasus.component.order.parcel.dao.OrderParcelSkuDao;
import com.ixdeto.pegasus.component.order.parcel.dao.mapper.OrderParcelEntityMapper;
import com.ixdeto.pegasus.component.order.parcel.model.OrderParcelEntity;
import com.ixdeto.pegasus.component.order.parcel.model.OrderParcelEntityExample;
import com.ixdeto.support.exception.UnknownException;
import com.ixdeto.support.util.EnumUtil;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class OrderParcelDaoImpl implements OrderParcelDao{

	private Logger logger = LoggerFactory.getLogger(getClass());
	
	@Autowired
	private OrderParcelEntityMapper mapper;
	
	@Autowired
	private OrderParcelSkuDao parcelSkuDao;
	
	/**
	 * Returns null for a null entity. Card type and state come from stored numeric ids via
	 * EnumUtil, and the domain delivery date is read from the delivery time column.
	 */
	private OrderParcel entity2Domain(OrderParcelEntity entity){
		if(entity!=null){
			OrderParcel domain = new OrderParcel();
			domain.setCardContent(entity.getCardContent());
			domain.setCardType(EnumUtil.valueOf(entity.getCardType(),CardType.class));
			domain.setExpectReceiveDate(entity.getExpectReceiveDate());
			domain.setDeliveryDate(entity.getDeliveryTime());
			domain.setDeliveryTimeSlotDesc(entity.getLimitDeliveryTimeDesc());
			domain.setId(entity.getId());
			domain.setOrderId(entity.getSalesOrderId());
			// Issues a separate SKU query for every parcel converted, so reading a list costs one
			// extra query per row.
			domain.setSkus(parcelSkuDao.findByParcelId(entity.getId()));
			domain.setState(EnumUtil.valueOf(entity.getPackageStatus(), OrderParcelState.class));
			return domain;
		}
		return null;
	}
	
	/**
	 * Converts row by row and keeps the row order; an empty list gives an empty list.
	 */
	private List<OrderParcel> entity2Domain(List<OrderParcelEntity> entities) {
		List<OrderParcel> domains = Lists.newArrayList();
		for(OrderParcelEntity entity:entities){
			domains.add(entity2Domain(entity));
		}
		return domains;
	}
	
	/**
	 * Card type and state must be set, since their ids are read directly; fields left null here
	 * are skipped by the selective update in save.
	 */
	private OrderParcelEntity domain2Entity(OrderParcel domain){
		if(domain!=null){
			OrderParcelEntity entity = new OrderParcelEntity();
			entity.setCardContent(domain.getCardContent());
			entity.setCardType(domain.getCardType().getId());
			entity.setExpectReceiveDate(domain.getDeliveryDate());
			entity.setLimitDeliveryTimeDesc(domain.getDeliveryTimeSlotDesc());
			entity.setId(domain.getId());
			entity.setSalesOrderId(domain.getOrderId());
			entity.setPackageStatus(domain.getState().getId());
			return entity;
		}
		return null;
	}
	
	/**
	 * Only the order id is applied; when it is null the criteria stay empty and the query has no
	 * order filter.
	 */
	private void fillCriteria(OrderParcelEntityExample.Criteria c, ParcelCondition condition) {
		if(condition.getOrderId()!=null){
			c.andSalesOrderIdEqualTo(condition.getOrderId());
		}
	}
	
	@Override
	public List<OrderParcel> findByOrderId(Long orderId) {
		ParcelCondition condition = new ParcelCondition();
		condition.setOrderId(orderId);
		return findByCondition(condition);
	}
	
	@Transactional
	@Override
	public OrderParcel save(OrderParcel obj) {
		// SKU lines are written before the parcel row, each one inserted or updated according to
		// its own id.
		parcelSkuDao.save(obj.getSkus());
		
		logger.info("Saving OrderParcel: {}",obj);
		OrderParcelEntity record = domain2Entity(obj);
		// A null id means a new parcel and is inserted; otherwise only non-null columns are
		// updated. Zero affected rows in either branch raises UnknownException.
		if(record.getId()==null){
			if(mapper.insert(record)>0){
				logger.info("Saved OrderParcel: {}",obj);
				return entity2Domain(record);
			}else{
				throw new UnknownException("创建包裹信息异常");
			}
		}else{
			if(mapper.updateByPrimaryKeySelective(record)>0){
				logger.info("Saved OrderParcel: {}",obj);
				return entity2Domain(record);
			}else{
				throw new UnknownException("更新包裹信息异常");
			}
		}
	}
	
	@Override
	public List<OrderParcel> findByCondition(ParcelCondition condition) {
		OrderParcelEntityExample example = new OrderParcelEntityExample();
		fillCriteria(example.createCriteria(),condition);
		List<OrderParcelEntity> list = mapper.selectByExample(example);
		return entity2Domain(list);
	}

	@Override
	public List<OrderParcelState> findParcelStateByOrderId(Long orderId) {
		List<OrderParcelState> rt = Lists.newArrayList();
		// Reads only the status column for the order; each stored id becomes an enum, and a null
		// or empty result gives an empty list.
		List<Integer> list = mapper.findPackageStatusByOrderId(orderId);
		if(CollectionUtils.isNotEmpty(list)){
			for(Integer stateId:list){
				rt.add(EnumUtil.valueOf(stateId, OrderParcelState.class));
			}
		}
		return rt;
	}

}
