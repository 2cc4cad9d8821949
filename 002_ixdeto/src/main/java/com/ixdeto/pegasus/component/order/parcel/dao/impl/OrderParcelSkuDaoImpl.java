/*
 * Stores and loads the SKU lines of parcels through a generated entity mapper and fills each
 * loaded line with its product and SPV ids from SpvDao. The domain count is the stored quantity
 * plus the cancelled quantity, and saving an existing line subtracts the stored cancelled quantity
 * before the update. New lines (null id) are inserted, existing ones are updated on non-null
 * columns, and the list save delegates line by line. Reads go from findByParcelId through
 * findByCondition to the mapper, then convert each row.
 */
package com.ixdeto.pegasus.component.order.parcel.dao.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.order.parcel.OrderParcelSku;
import com.ixdeto.pegasus.component.order.parcel.condition.ParcelSkuCondition;
import com.ixdeto.pegasus.component.order.parcel.dao.OrderParcelSkuDao;
import com.ixdeto.pegasus.component.order.parcel.dao.mapper.OrderParcelSkuEntityMapper;
import com.ixdeto.pegasus.component.order.parcel.model.OrderParcelSkuEntity;
import com.ixdeto.pegasus.component.order.parcel.model.OrderParcelSkuEntityExample;
import com.ixdeto.pegasus.component.product.Spv;
import com.ixdeto.pegasus.component.product.dao.SpvDao;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.support.exception.UnknownException;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class OrderParcelSkuDaoImpl implements OrderParcelSkuDao{
	
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	@Autowired
	private OrderParcelSkuEntityMapper mapper;
	
	@Autowired
	private SpvDao _spvDao;
	
	/**
	 * Returns null for a null entity. Worked count: quantity 3 and cancelled 2 give 5; with no
	 * cancelled value the count is the quantity alone.
	 */
	private OrderParcelSku entity2Domain(OrderParcelSkuEntity entity){
		if(entity!=null){
			OrderParcelSku domain = new OrderParcelSku();
			Integer count = entity.getQuantity();
			if(entity.getCancleQuantity()!=null){
				count += entity.getCancleQuantity();
			}
			domain.setCount(count);
			domain.setId(entity.getId());
			domain.setOrderId(entity.getSalesOrderId());
			domain.setParcelId(entity.getPackageId());
			domain.setRawPrice(entity.getUnitPrice());
			domain.setPrice(entity.getUnitPriceAfterDiscount());
			domain.setSkuCode(entity.getSkuCode());
			// An isGift value of 1 marks a gift line; any other value gives RAW.
			domain.setSource(entity.getIsGift() == 1 ? CartPackSource.GIFT:CartPackSource.RAW);
			// Each converted line costs one SPV lookup by SKU code; the first match supplies the
			// product and SPV ids, and with no match both stay unset.
			List<Spv> spvs = _spvDao.findBySkuCode(entity.getSkuCode());
			if(CollectionUtils.isNotEmpty(spvs)){
				Spv spv = spvs.get(0);
				domain.setProductId(spv.getProductId());
				domain.setSpvId(spv.getId());
			}
			return domain;
		}
		return null;
	}
	
	private List<OrderParcelSku> entity2Domain(List<OrderParcelSkuEntity> entities) {
		List<OrderParcelSku> domains = Lists.newArrayList();
		for(OrderParcelSkuEntity entity:entities){
			domains.add(entity2Domain(entity));
		}
		return domains;
	}
	
	/**
	 * Writes the full count into quantity and no cancelled quantity; save corrects quantity for
	 * existing rows. Source must be set, since equals is called on it.
	 */
	private OrderParcelSkuEntity domain2Entity(OrderParcelSku domain){
		if(domain!=null){
			OrderParcelSkuEntity entity = new OrderParcelSkuEntity();
			entity.setQuantity(domain.getCount());
			entity.setId(domain.getId());
			entity.setSalesOrderId(domain.getOrderId());
			entity.setPackageId(domain.getParcelId());
			entity.setUnitPrice(domain.getRawPrice());
			entity.setUnitPriceAfterDiscount(domain.getPrice());
			entity.setSkuCode(domain.getSkuCode());
			entity.setIsGift(domain.getSource().equals(CartPackSource.GIFT) ? 1 : 0);
			return entity;
		}
		return null;
	}
	
	/**
	 * A null parcel id leaves the criteria empty, so the query is not filtered by parcel.
	 */
	private void fillCriteria(OrderParcelSkuEntityExample.Criteria c, ParcelSkuCondition condition) {
		if(condition.getParcelId()!=null){
			c.andPackageIdEqualTo(condition.getParcelId());
		}
	}
	
	@Override
	public List<OrderParcelSku> findByParcelId(Long parcelId) {
		ParcelSkuCondition condition = new ParcelSkuCondition();
		condition.setParcelId(parcelId);
		return findByCondition(condition);
	}
	
	@Override
	public List<OrderParcelSku> findByCondition(ParcelSkuCondition condition) {
		OrderParcelSkuEntityExample example = new OrderParcelSkuEntityExample();
		fillCriteria(example.createCriteria(), condition);
		List<OrderParcelSkuEntity> list = mapper.selectByExample(example);
		return entity2Domain(list);
	}
	
	@Override
	public OrderParcelSku save(OrderParcelSku obj) {
		logger.info("Saving OrderParcelSku: {}",obj);
		OrderParcelSkuEntity record = domain2Entity(obj);
		// New lines are written with the full count as quantity, since no cancelled amount is
		// written with them.
		if(record.getId()==null){
			if(mapper.insert(record)>0){
				logger.info("Saved OrderParcel: {}",obj);
				return entity2Domain(record);
			}else{
				throw new UnknownException("创建包裹中sku信息异常");
			}
		}else{
			// The count read back includes the cancelled quantity, which keeps its own column.
			OrderParcelSkuEntity stored = mapper.selectByPrimaryKey(record.getId());
			// The subtraction runs only when the row exists and both values are present; e.g.
			// count 5 with 2 stored as cancelled writes quantity 3. The cancelled column is left
			// unchanged because the record carries no value for it.
			if(stored != null && stored.getCancleQuantity() != null && record.getQuantity() != null){
				record.setQuantity(record.getQuantity() - stored.getCancleQuantity());
			}
			// The returned line is built from the written record, which has no cancelled quantity,
			// so its count equals the quantity written.
			if(mapper.updateByPrimaryKeySelective(record)>0){
				logger.info("Saved OrderParcelSku: {}",obj);
				return entity2Domain(record);
			}else{
				throw new UnknownException("更新包裹中sku信息异常");
			}
		}
	}

	@Override
	public List<OrderParcelSku> save(List<OrderParcelSku> objs) {
		List<OrderParcelSku> list = Lists.newArrayList();
		for(OrderParcelSku sku:objs){
			list.add(save(sku));
		}
		return list;
	}

}
