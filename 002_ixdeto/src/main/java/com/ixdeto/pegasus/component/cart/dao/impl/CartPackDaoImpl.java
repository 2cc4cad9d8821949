/*
 * Stores owner cart packs through CartPackEntityMapper, converting CartProductPack domain objects
 * to CartPackEntity rows and back on every call. The source enum is stored by its id and the
 * customize flag as 1 or 0. Lookups by owner and by id list are sorted newest first by create
 * time, while condition lookups keep the mapper's order. Customize lists have no column here; add
 * and update copy the input packs' lists onto the returned packs, while the other methods return
 * packs without them.
 */
package com.ixdeto.pegasus.component.cart.dao.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.ixdeto.pegasus.component.cart.condition.CartPackCondition;
import com.ixdeto.pegasus.component.cart.dao.CartPackDao;
import com.ixdeto.pegasus.component.cart.dao.mapper.CartPackEntityMapper;
import com.ixdeto.pegasus.component.cart.model.CartPackEntity;
import com.ixdeto.pegasus.component.cart.model.CartPackEntityExample;
import com.ixdeto.pegasus.component.cart.support.CartProductPack;
import com.ixdeto.pegasus.component.product.pack.ProductPack;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.support.util.EnumUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class CartPackDaoImpl implements CartPackDao {

	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	
	@Autowired
	private CartPackEntityMapper mapper;

	/**
	 * A null pack gives null; otherwise the pack's source must be non-null because its id is read
	 * directly.
	 */
	private CartPackEntity domain2Entity(CartProductPack productPack) {
		if (productPack != null) {
			CartPackEntity rt = new CartPackEntity();
			rt.setId(productPack.getId());
			rt.setCount(productPack.getCount());
			rt.setFactSpvPrice(productPack.getFactProductPrice());
			rt.setOwnerId(productPack.getOwnerId());
			rt.setSource(productPack.getSource().getId());
			rt.setSpvId(productPack.getSpvId());
			rt.setProductId(productPack.getProductId());
			rt.setValid(productPack.isValid());
			rt.setCreateTime(productPack.getCreateTime());
			// The boolean customize flag becomes 1 for true and 0 for false.
			rt.setIsCustomize(productPack.isCustomize()?1:0);
			rt.setSourceBindVal(productPack.getSourceBindVal());
			return rt;
		}
		return null;
	}

	/**
	 * Reverse of domain2Entity; a null entity gives null, and the customize column is turned back
	 * into a boolean with BooleanUtils, so 1 reads as true and 0 as false.
	 */
	private CartProductPack entity2Domain(CartPackEntity e) {
		if (e != null) {
			CartProductPack domain = new CartProductPack();
			domain.setCount(e.getCount());
			domain.setCreateTime(e.getCreateTime());
			domain.setFactProductPrice(e.getFactSpvPrice());
			domain.setId(e.getId());
			domain.setOwnerId(e.getOwnerId());
			domain.setSource(EnumUtil.valueOf(e.getSource(), CartPackSource.class));
			domain.setSpvId(e.getSpvId());
			domain.setProductId(e.getProductId());
			domain.setValid(e.getValid());
			domain.setCustomize(BooleanUtils.toBoolean(e.getIsCustomize()));
			domain.setSourceBindVal(e.getSourceBindVal());
			return domain;
		}
		return null;
	}

	/**
	 * Keeps the entity order, so callers sort the entities before converting.
	 */
	private List<CartProductPack> entity2Domain(List<CartPackEntity> entities) {
		List<CartProductPack> list = Lists.newArrayList();
		for (CartPackEntity entity : entities)
			list.add(this.entity2Domain(entity));
		return list;
	}

	/**
	 * Each non-null field of the condition adds one AND clause; a condition with every field null
	 * adds no clauses at all.
	 */
	private void fillCriteria(CartPackEntityExample.Criteria criteria, CartPackCondition condition) {
		if (condition.getOwnerId() != null)
			criteria.andOwnerIdEqualTo(condition.getOwnerId());
		if (condition.getSource() != null)
			criteria.andSourceEqualTo(condition.getSource().getId());
		if (condition.getSpvId() != null)
			criteria.andSpvIdEqualTo(condition.getSpvId());
	}

	@Override
	public List<CartProductPack> getByOwnerId(long ownerId) {
		CartPackEntityExample example = new CartPackEntityExample();
		example.createCriteria().andOwnerIdEqualTo(ownerId);
		List<CartPackEntity> entities = mapper.selectByExample(example);
		// Sorts the mapper's list in place, newest create time first.
		Collections.sort(entities, CREATE_TIME_DESC);
		return this.entity2Domain(entities);
	}

	/**
	 * 根据传入对象的id删除购物车明细
	 */
	@Override
	@Transactional
	public void delete(Collection<? extends ProductPack> packs) {
		// Only pack ids are read, so any ProductPack subtype is accepted; an empty collection
		// returns before any query, avoiding an empty IN list.
		CartPackEntityExample example = new CartPackEntityExample();
		List<Long> ids = Lists.newArrayList();
		for (ProductPack pack : packs)
			ids.add(pack.getId());
		if (ids.isEmpty())
			return;
		example.createCriteria().andIdIn(ids);
		mapper.deleteByExample(example);
	}

	/**
	 * 根据购物车id获得明细
	 */
	@Override
	public CartProductPack getById(long packId) {
		// When the mapper finds no row and returns null, entity2Domain passes null through.
		return this.entity2Domain(mapper.selectByPrimaryKey(packId));
	}

	/**
	 * 保存购物车明细
	 */
	@Override
	@Transactional
	public CartProductPack save(CartProductPack productPack) {
		logger.info("====source:" + productPack.getSource() + " " + productPack);
		CartPackEntity entity = domain2Entity(productPack);
		// A null id means a new row: the create time is stamped now and every column inserted.
		// Otherwise updateByPrimaryKeySelective changes only the fields the entity has non-null,
		// leaving the stored create time and other missing values untouched.
		if (entity.getId() == null) { //根据id判断是新增还是更新
			entity.setCreateTime(new Date());
			mapper.insert(entity);
		} else{
			mapper.updateByPrimaryKeySelective(entity);
		}
		// Converted from the entity after the write, so an id set by the insert is included; the
		// customize list is not carried over.
		return this.entity2Domain(entity);
	}

	/**
	 * 保存购物车
	 */
	@Override
	@Transactional
	public List<CartProductPack> save(List<CartProductPack> toSave) {
		// Packs are split by id: those without one are inserted, and those with one are written
		// back with updateByPrimaryKey. Unlike the single save, no create time is stamped here.
		// The result lists all inserted packs first, then the updated ones, so order can differ
		// from the input: input [A with id 5, B without id] returns [B, A].
		List<CartPackEntity> toInsert = Lists.newArrayList();
		List<CartPackEntity> toUpdate = Lists.newArrayList();
		Map<Long, CartProductPack> idMap = Maps.newHashMap();
		for (CartProductPack pack : toSave) {
			Long id = pack.getId();
			if (id == null) {
				toInsert.add(domain2Entity(pack));
			}else {
				toUpdate.add(domain2Entity(pack));
				idMap.put(id, pack);
			}
		}
		logger.info("------------" + toInsert + "-----------" + toUpdate);

		List<CartProductPack> rt = Lists.newArrayList();
		if (!toInsert.isEmpty()) {
			for (CartPackEntity entity : toInsert) {
				mapper.insertSelective(entity);
				rt.add(entity2Domain(entity));
			}
		}
		if (!toUpdate.isEmpty()) {
			for (CartPackEntity record : toUpdate) {
				// Writes the whole entity by primary key, unlike the selective update used by the
				// single save.
				mapper.updateByPrimaryKey(record);
				rt.add(entity2Domain(record));
			}
		}
		return rt;
	}


	@Override
	public List<CartProductPack> add(List<CartProductPack> toAdd) {
		List<CartProductPack> result=Lists.newArrayList();
		if(CollectionUtils.isNotEmpty(toAdd)) {
			for (CartProductPack cartPack : toAdd) {
				CartPackEntity record = domain2Entity(cartPack);
				mapper.insertSelective(record);
				CartProductPack pack = entity2Domain(record);
				pack.setCustomizeList(cartPack.getCustomizeList());
				result.add(pack);
			}
		}
		return result;
	}

	@Override
	public List<CartProductPack> update(List<CartProductPack> toUpdate) {
		List<CartProductPack> result = Lists.newArrayList();
		if(CollectionUtils.isNotEmpty(toUpdate)) {
			for (CartProductPack cartPack : toUpdate) {
				CartPackEntity record = domain2Entity(cartPack);
				mapper.updateByPrimaryKey(record);
				CartProductPack pack = entity2Domain(record);
				pack.setCustomizeList(cartPack.getCustomizeList());
				result.add(pack);
			}
		}
		return result;
	}

	@Override
	public List<CartProductPack> getByIds(Long ownerId,List<Long> ids) {
		// Rows must match both an id in the list and the owner, so ids of another owner's packs
		// are left out; null or empty ids return a new empty list without querying.
		if(CollectionUtils.isNotEmpty(ids)) {
			CartPackEntityExample example = new CartPackEntityExample();
			example.createCriteria().andIdIn(ids).andOwnerIdEqualTo(ownerId);
			List<CartPackEntity> entities = mapper.selectByExample(example);
			Collections.sort(entities, CREATE_TIME_DESC);
			return this.entity2Domain(entities);
		}
		return Lists.newArrayList();
	}

	@Override
	public List<CartProductPack> findByCondition(CartPackCondition condition) {
		CartPackEntityExample example = new CartPackEntityExample();
		fillCriteria(example.createCriteria(), condition);
		List<CartPackEntity> entities = mapper.selectByExample(example);
		return this.entity2Domain(entities);
	}
	

	/**
	 * Compares o2 against o1 to get descending order, so rows created at 11:00 come before rows
	 * created at 10:00; every row compared needs a non-null create time.
	 */
	private final static Comparator<CartPackEntity> CREATE_TIME_DESC = new Comparator<CartPackEntity>() {

		@Override
		public int compare(CartPackEntity o1, CartPackEntity o2) {
			return o2.getCreateTime().compareTo(o1.getCreateTime());
		}
	};

}
