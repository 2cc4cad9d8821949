/*
 * Stores and loads customizations of temporary cart packs through TempCartCustomizeEntityMapper,
 * converting between CartCustomization and TempCartCustomizeEntity. Each save inserts one
 * converted row and converts the inserted entity back, so an id the insert places on the entity
 * shows in the result. saveList repeats save for one cart id, and addPackCustomiz saves the list
 * of every customized temp pack under that pack's id and puts the saved copies back on it. Lookups
 * and deletes match on the cart id column.
 */
package com.ixdeto.pegasus.component.cart.dao.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.cart.dao.TempCartCustomizeDao;
import com.ixdeto.pegasus.component.cart.dao.mapper.TempCartCustomizeEntityMapper;
import com.ixdeto.pegasus.component.cart.model.TempCartCustomizeEntity;
import com.ixdeto.pegasus.component.cart.model.TempCartCustomizeEntityExample;
import com.ixdeto.pegasus.component.cart.support.CartCustomization;
import com.ixdeto.pegasus.component.cart.support.TempCartProductPack;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class TempCartCustomizeDaoImpl implements TempCartCustomizeDao {

	@Autowired
	private TempCartCustomizeEntityMapper mapper;
	
	@Override
	public CartCustomization save(Long cartId, CartCustomization cartCustomization) {
		// Passing null inserts nothing and returns null.
		CartCustomization result = null;
		if(null != cartCustomization) {
			TempCartCustomizeEntity entity = convert2saveEntity(cartId,cartCustomization);
			mapper.insert(entity);
			result = convert4Entity(entity);
		}
		return result;
	}

	@Override
	public List<CartCustomization> saveList(Long cartId, List<CartCustomization> cartCustomizationList) {
		// Null input gives an empty result; each element goes through save, so a null element adds
		// a null entry.
		List<CartCustomization> result = Lists.newArrayList();
		if(null != cartCustomizationList) {
			for (CartCustomization cartCustomization : cartCustomizationList) {
				result.add(this.save(cartId, cartCustomization));
			}
		}
		return result;
	}

	@Override
	public List<TempCartProductPack> addPackCustomiz(List<TempCartProductPack> packs) {
		// A pack is stored only when it is flagged customize and has a non-empty list, using the
		// pack's id as cart id, so the temp packs need ids from an earlier insert.
		if(CollectionUtils.isNotEmpty(packs)) {
			for (TempCartProductPack pack : packs) {
				if(pack.isCustomize() && CollectionUtils.isNotEmpty(pack.getCustomizeList())) {
					// The saved copies replace the pack's list, so the input packs are modified as
					// well as returned.
					pack.setCustomizeList(saveList(pack.getId(),pack.getCustomizeList()));
				}
			}
		}
		return packs;
	}
	
	@Override
	public List<CartCustomization> findCartCustomizeByCartId(Long cartId) {
		// Selects every customization row whose cart id equals the argument and converts each one.
		TempCartCustomizeEntityExample example = new TempCartCustomizeEntityExample();
		example.createCriteria().andCartIdEqualTo(cartId);
		List<TempCartCustomizeEntity> entitys = mapper.selectByExample(example);
		return convert4EntityList(entitys);
	}
	
	@Override
	public void delete(List<Long> cartIds) {
		// Skips the delete entirely for a null or empty list, so the IN criteria is only built
		// with at least one id.
		if(CollectionUtils.isNotEmpty(cartIds)) {
			TempCartCustomizeEntityExample example = new TempCartCustomizeEntityExample();
			example.createCriteria().andCartIdIn(cartIds);
			mapper.deleteByExample(example);
		}
		
	}
	
	/**
	 * Returns a fresh empty list when there are no rows; otherwise one CartCustomization per
	 * entity in mapper order.
	 */
	private List<CartCustomization> convert4EntityList(List<TempCartCustomizeEntity> sourceObjs) {
		List<CartCustomization> targetObjs = Lists.newArrayList();
		if(CollectionUtils.isNotEmpty(sourceObjs)) {
			for (TempCartCustomizeEntity sourceObj : sourceObjs) {
				targetObjs.add(convert4Entity(sourceObj));
			}
		}
		return targetObjs;
	}
	
	/**
	 * Produces an insert entity for each customization under the same cart id, or an empty list
	 * for null or empty input.
	 */
	private List<TempCartCustomizeEntity> convert2saveEntityList(Long cartId, List<CartCustomization> sourceObjs){
		List<TempCartCustomizeEntity> targetObjs = Lists.newArrayList();
		if(CollectionUtils.isNotEmpty(sourceObjs)) {
			for (CartCustomization sourceObj : sourceObjs) {
				targetObjs.add(convert2saveEntity(cartId,sourceObj));
			}
		}
		return targetObjs;
	}
	
	/**
	 * No id is copied, leaving it for the insert to assign. If the customization has no create
	 * time, the current time is written onto the caller's object before it is copied, so the input
	 * is mutated.
	 */
	private TempCartCustomizeEntity convert2saveEntity(Long cartId, CartCustomization sourceObj) {
		TempCartCustomizeEntity targetObj = new TempCartCustomizeEntity();
		targetObj.setCartId(cartId);
		targetObj.setCustomDimensionId(sourceObj.getCustomDimensionId());
		targetObj.setCustomDimensionName(sourceObj.getCustomDimensionName());
		targetObj.setCustomDimensionValue(sourceObj.getCustomDimensionValue());
		if(null == sourceObj.getCreateTime()) {
			sourceObj.setCreateTime(new Date());
		}
		targetObj.setCreateTime(sourceObj.getCreateTime());
		return targetObj;
	}
	
	
	/**
	 * Builds a new CartCustomization with every column of the row, id and cart id included.
	 */
	private CartCustomization convert4Entity(TempCartCustomizeEntity sourceObj) {
		CartCustomization targetObj = new CartCustomization();
		targetObj.setId(sourceObj.getId());
		targetObj.setCartId(sourceObj.getCartId());
		targetObj.setCustomDimensionId(sourceObj.getCustomDimensionId());
		targetObj.setCustomDimensionName(sourceObj.getCustomDimensionName());
		targetObj.setCustomDimensionValue(sourceObj.getCustomDimensionValue());
		targetObj.setCreateTime(sourceObj.getCreateTime());
		return targetObj;
	}

	
}
