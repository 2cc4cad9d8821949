/*
 * Persists temporary cart packs through TempCartPackEntityMapper, turning each TempCartProductPack
 * into a TempCartPackEntity row with domain2Entity before writing and back into a pack with
 * entity2Domain after reading or writing. Lookups build a TempCartPackEntityExample with equality
 * filters on binding, tbsId, an id list or a TempCartPackCondition; getByBinding and getByTbsId
 * return newest packs first. Writers either pick insert or update by whether the pack id is null,
 * or take the path their name gives, and return new pack objects built from the written entities.
 * getByIds can also move rows found by binding onto a given tbsId.
 */
package com.ixdeto.pegasus.component.cart.dao.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.ixdeto.pegasus.component.cart.condition.TempCartPackCondition;
import com.ixdeto.pegasus.component.cart.dao.TempCartPackDao;
import com.ixdeto.pegasus.component.cart.dao.mapper.TempCartPackEntityMapper;
import com.ixdeto.pegasus.component.cart.model.TempCartPackEntity;
import com.ixdeto.pegasus.component.cart.model.TempCartPackEntityExample;
import com.ixdeto.pegasus.component.cart.support.TempCartProductPack;
import com.ixdeto.pegasus.component.product.pack.ProductPack;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.support.util.EnumUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class TempCartPackDaoImpl implements TempCartPackDao {

	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	@Autowired
	private TempCartPackEntityMapper mapper;
	
	/**
	 * Orders packs newest first because o2 is compared to o1: a row created at 10:05 sorts ahead
	 * of one created at 10:00. Both createTime values must be non-null, since compareTo is called
	 * on one and given the other.
	 */
	private static final Comparator<TempCartPackEntity> CREATE_TIME_DESC = new Comparator<TempCartPackEntity>() {

		@Override
		public int compare(TempCartPackEntity o1, TempCartPackEntity o2) {
			return o2.getCreateTime().compareTo(o1.getCreateTime());
		}
		
	};
	
	/**
	 * Copies each stored field onto a new entity, or returns null for a null pack. The pack's
	 * source must be non-null because its id fills the source column.
	 */
	private TempCartPackEntity domain2Entity(TempCartProductPack productPack) {
		if(productPack != null) {
			TempCartPackEntity rt = new TempCartPackEntity();
			rt.setId(productPack.getId());
			rt.setCount(productPack.getCount());
			rt.setFactSpvPrice(productPack.getFactProductPrice());
			rt.setBinding(productPack.getBinding());
			rt.setSource(productPack.getSource().getId());
			rt.setSpvId(productPack.getSpvId());
			rt.setProductId(productPack.getProductId());
			rt.setValid(productPack.isValid());
			rt.setCreateTime(productPack.getCreateTime());
			// The customize flag is stored as an integer, true as 1 and false as 0.
			rt.setIsCustomize(BooleanUtils.toInteger(productPack.isCustomize()));
			rt.setTbsId(productPack.getTbsId());
			return rt;
		}
		return null;
	}
	
	/**
	 * Rebuilds a pack from a row, or returns null for a null row, turning the source id back into
	 * a CartPackSource and the integer customize flag back into a boolean. The customize list is
	 * not part of the row, so callers that must keep it copy it over themselves, as add, update
	 * and updateTbsId do.
	 */
	private TempCartProductPack entity2Domain(TempCartPackEntity e) {
		if(e != null) {
			TempCartProductPack domain = new TempCartProductPack();
			domain.setCount(e.getCount());
			domain.setCreateTime(e.getCreateTime());
			domain.setFactProductPrice(e.getFactSpvPrice());
			domain.setId(e.getId());
			domain.setBinding(e.getBinding());
			domain.setSource(EnumUtil.valueOf(e.getSource(), CartPackSource.class));
			domain.setSpvId(e.getSpvId());
			domain.setProductId(e.getProductId());
			domain.setValid(e.getValid());
			domain.setCustomize(BooleanUtils.toBoolean(e.getIsCustomize()));
			domain.setTbsId(e.getTbsId());
			return domain;
		}
		return null;
	}
	
	/**
	 * Keeps the input order, so an entity list sorted by CREATE_TIME_DESC stays sorted after
	 * conversion.
	 */
	private List<TempCartProductPack> entity2Domain(List<TempCartPackEntity> entities) {
		List<TempCartProductPack> list = Lists.newArrayList();
		
		for(TempCartPackEntity entity : entities) {
			list.add(entity2Domain(entity));
		}
		
		return list;
	}
	
	/**
	 * Adds one AND-ed equality test per non-null field of the condition; a condition whose four
	 * fields are all null adds no filters.
	 */
	private void fillCriteria(TempCartPackEntityExample.Criteria criteria, TempCartPackCondition condition) {
		if (condition.getBinding() != null) {
			criteria.andBindingEqualTo(condition.getBinding());
		}
		if (condition.getSource() != null) {
			criteria.andSourceEqualTo(condition.getSource().getId());
		}
		if (condition.getSpvId() != null) {
			criteria.andSpvIdEqualTo(condition.getSpvId());
		}
		if (condition.getTbsId() != null) {
			criteria.andTbsIdEqualTo(condition.getTbsId());
		}
	}
	
	@Override
	public List<TempCartProductPack> getByBinding(String binding) {
		if(StringUtils.isNotBlank(binding)) {
			
			TempCartPackEntityExample example = new TempCartPackEntityExample();
			example.createCriteria().andBindingEqualTo(binding);
			
			List<TempCartPackEntity> entities = mapper.selectByExample(example);
			
			Collections.sort(entities, CREATE_TIME_DESC);
			
			return entity2Domain(entities);
			
		}
		
		return Lists.newArrayList();
	}

	@Override
	@Transactional
	public void delete(Collection<? extends ProductPack> packs) {
		
		TempCartPackEntityExample example = new TempCartPackEntityExample();
		List<Long> ids = Lists.newArrayList();
		for(ProductPack pack : packs) {
			ids.add(pack.getId());
		}
		if(ids.isEmpty()) {
			return;
		}
		example.createCriteria().andIdIn(ids);
		mapper.deleteByExample(example);
	}

	@Override
	public void deleteByBinding(String binding) {
		TempCartPackEntityExample example = new TempCartPackEntityExample();
		example.createCriteria().andBindingEqualTo(binding);
		mapper.deleteByExample(example);
	}

	@Override
	public void deleteByTbsId(String tbsId) {
		TempCartPackEntityExample example = new TempCartPackEntityExample();
		example.createCriteria().andTbsIdEqualTo(tbsId);
		mapper.deleteByExample(example);
	}

	@Override
	public TempCartProductPack getById(long packId) {
		return this.entity2Domain(mapper.selectByPrimaryKey(packId));
	}

	@Override
	@Transactional
	public TempCartProductPack save(TempCartProductPack productPack) {
		logger.error("====source:"+productPack.getSource() +" "+productPack);
		TempCartPackEntity entity = domain2Entity(productPack);
		if(entity.getId() == null) {
			mapper.insert(entity);
		}else {
			mapper.updateByPrimaryKey(entity);
		}
		
		return entity2Domain(entity);
	}

	@Override
	@Transactional
	public List<TempCartProductPack> save(List<TempCartProductPack> toSave) {
		List<TempCartPackEntity> toInsert = Lists.newArrayList();
		List<TempCartPackEntity> toUpdate = Lists.newArrayList();
		Map<Long, TempCartProductPack> idMap = Maps.newHashMap();
		
		for(TempCartProductPack pack : toSave) {
			Long id = pack.getId();
			if(id == null) {
				toInsert.add(domain2Entity(pack));
			}else {
				toUpdate.add(domain2Entity(pack));
				idMap.put(id, pack);
			}
		}
		
		logger.info("------------" + toInsert + "-----------" + toUpdate);

		List<TempCartProductPack> rt = Lists.newArrayList();
		if(!toInsert.isEmpty()) {
			for(TempCartPackEntity entity : toInsert) {
				mapper.insertSelective(entity);
				rt.add(entity2Domain(entity));
			}
		}
		
		if(!toUpdate.isEmpty()) {
			for(TempCartPackEntity record:toUpdate) {
				mapper.updateByPrimaryKey(record);
				rt.add(entity2Domain(record));
			}
		}
		
		return rt;
	}

	@Override
	public List<TempCartProductPack> add(List<TempCartProductPack> toAdd) {
		List<TempCartProductPack> result = Lists.newArrayList();
		
		if(CollectionUtils.isNotEmpty(toAdd)) {
			for(TempCartProductPack cartPack : toAdd) {
				TempCartPackEntity record = domain2Entity(cartPack);
				mapper.insertSelective(record);
				TempCartProductPack pack = entity2Domain(record);
				pack.setCustomizeList(cartPack.getCustomizeList());
				result.add(pack);
			}
		}
		
		return result;
	}

	@Override
	public List<TempCartProductPack> update(List<TempCartProductPack> toUpdate) {
		List<TempCartProductPack> result = Lists.newArrayList();
		
		if(CollectionUtils.isNotEmpty(toUpdate)) {
			for(TempCartProductPack cartPack : toUpdate) {
				TempCartPackEntity record = domain2Entity(cartPack);
				mapper.updateByPrimaryKey(record);
				TempCartProductPack pack = entity2Domain(record);
				pack.setCustomizeList(cartPack.getCustomizeList());
				result.add(pack);
			}
		}
		
		return result;
	}

	@Override
	public List<TempCartProductPack> getByIds(String binding, String tbsId, List<Long> ids) {
		TempCartPackEntityExample example = new TempCartPackEntityExample();
		List<TempCartPackEntity> entities = new ArrayList<TempCartPackEntity>();
		if(null !=  tbsId && !tbsId.equals("")){
			example.createCriteria().andIdIn(ids).andTbsIdEqualTo(tbsId);
			entities = mapper.selectByExample(example);
			// The binding fallback runs only when no id matched the tbsId; if some did, only those
			// are returned.
			if(CollectionUtils.isEmpty(entities)){
				example = new TempCartPackEntityExample();
				example.createCriteria().andIdIn(ids).andBindingEqualTo(binding);
				entities = mapper.selectByExample(example);
				if(CollectionUtils.isNotEmpty(entities)){
					for(TempCartPackEntity entite : entities){
						entite.setTbsId(tbsId);
						entite.setBinding(binding);
						mapper.updateByPrimaryKey(entite);
					}
				}
			}
		}else{
			example.createCriteria().andIdIn(ids).andBindingEqualTo(binding);
			entities = mapper.selectByExample(example);
		}

		return entity2Domain(entities);
	}

	@Override
	public List<TempCartProductPack> findByCondition(TempCartPackCondition condition) {
		TempCartPackEntityExample example = new TempCartPackEntityExample();
		fillCriteria(example.createCriteria(), condition);
		
		List<TempCartPackEntity> entities = mapper.selectByExample(example);
		return entity2Domain(entities);
	}

	@Override
	public List<TempCartProductPack> getByTbsId(String tbsId) {
		TempCartPackEntityExample example = new TempCartPackEntityExample();
		example.createCriteria().andTbsIdEqualTo(tbsId);
		
		List<TempCartPackEntity> entities = mapper.selectByExample(example);
		Collections.sort(entities, CREATE_TIME_DESC);
		return entity2Domain(entities);
	}

	@Override
	public List<TempCartProductPack> updateTbsId(List<TempCartProductPack> toUpdate, String tbsId,String building) {
		List<TempCartProductPack> result = Lists.newArrayList();
		
		if(CollectionUtils.isNotEmpty(toUpdate)) {
			for(TempCartProductPack cartPack : toUpdate) {
				cartPack.setTbsId(tbsId);
				cartPack.setBinding(building);
				TempCartPackEntity record = domain2Entity(cartPack);
				mapper.updateByPrimaryKey(record);
				TempCartProductPack pack = entity2Domain(record);
				pack.setCustomizeList(cartPack.getCustomizeList());
				result.add(pack);
			}
		}
		
		return result;
	}

}
