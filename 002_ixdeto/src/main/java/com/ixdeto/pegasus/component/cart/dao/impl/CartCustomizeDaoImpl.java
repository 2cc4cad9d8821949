/*
 * Stores and loads cart pack customizations through CartCustomizeEntityMapper, converting between
 * CartCustomization objects and CartCustomizeEntity rows. save converts one item, inserts it and
 * converts the inserted entity back, so any id the insert sets on the entity appears in the
 * result. saveList loops over save, and addPackCustomiz uses saveList to persist each customized
 * pack's list and put the saved copies back on the pack. Reads and deletes filter on the cart id
 * column.
 */
package com.ixdeto.pegasus.component.cart.dao.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.cart.dao.CartCustomizeDao;
import com.ixdeto.pegasus.component.cart.dao.mapper.CartCustomizeEntityMapper;
import com.ixdeto.pegasus.component.cart.model.CartCustomizeEntity;
import com.ixdeto.pegasus.component.cart.model.CartCustomizeEntityExample;
import com.ixdeto.pegasus.component.cart.support.CartCustomization;
import com.ixdeto.pegasus.component.cart.support.CartProductPack;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class CartCustomizeDaoImpl implements CartCustomizeDao{

	@Autowired
	private CartCustomizeEntityMapper mapper;
	
	

	@Override
	public CartCustomization save(Long cartId, CartCustomization cartCustomization) {
		// A null customization returns null and nothing is inserted.
		CartCustomization result = null;
		if(null != cartCustomization) {
			CartCustomizeEntity entity = convert2saveEntity(cartId,cartCustomization);
			mapper.insert(entity);
			result = convert4Entity(entity);
		}
		return result;
	}

	@Override
	public List<CartCustomization> saveList(Long cartId, List<CartCustomization> cartCustomizationList) {
		// A null list yields an empty list; a null element inside the list makes save return null,
		// so the result holds a null entry in its place.
		List<CartCustomization> result = Lists.newArrayList();
		if(null != cartCustomizationList) {
			for (CartCustomization cartCustomization : cartCustomizationList) {
				result.add(this.save(cartId, cartCustomization));
			}
		}
		return result;
	}
	
	@Override
	public List<CartCustomization> findCartCustomizeByCartId(Long cartId){
		CartCustomizeEntityExample example = new CartCustomizeEntityExample();
		example.createCriteria().andCartIdEqualTo(cartId);
		List<CartCustomizeEntity> entitys = mapper.selectByExample(example);
		return convert4EntityList(entitys);
	}

	@Override
	public List<CartProductPack> addPackCustomiz(List<CartProductPack> packs) {
		// Only packs flagged customize with a non-empty customize list are stored, and each pack's
		// id becomes the cart id of its rows, so the packs must already be persisted and carry
		// ids.
		if(CollectionUtils.isNotEmpty(packs)) {
			for (CartProductPack pack : packs) {
				if(pack.isCustomize() && CollectionUtils.isNotEmpty(pack.getCustomizeList())) {
					// The pack's list is replaced by the saved copies, so the input packs are
					// changed in place and the same list is returned.
					pack.setCustomizeList(saveList(pack.getId(),pack.getCustomizeList()));
				}
			}
		}
		return packs;
	}
	
	@Override
	public void delete(List<Long> cartIds) {
		// A null or empty id list returns without a query, so no criteria with an empty IN list is
		// ever built.
		if(CollectionUtils.isNotEmpty(cartIds)) {
			CartCustomizeEntityExample example = new CartCustomizeEntityExample();
			example.createCriteria().andCartIdIn(cartIds);
			mapper.deleteByExample(example);
		}
	}
	
	/**
	 * Null or empty input gives a new empty list; otherwise order follows the mapper's result.
	 */
	private List<CartCustomization> convert4EntityList(List<CartCustomizeEntity> sourceObjs) {
		List<CartCustomization> targetObjs = Lists.newArrayList();
		if(CollectionUtils.isNotEmpty(sourceObjs)) {
			for (CartCustomizeEntity sourceObj : sourceObjs) {
				targetObjs.add(convert4Entity(sourceObj));
			}
		}
		return targetObjs;
	}
	
	/**
	 * Builds one insert entity per customization under the same cart id, returning an empty list
	 * for null or empty input.
	 */
	private List<CartCustomizeEntity> convert2saveEntityList(Long cartId, List<CartCustomization> sourceObjs){
		List<CartCustomizeEntity> targetObjs = Lists.newArrayList();
		if(CollectionUtils.isNotEmpty(sourceObjs)) {
			for (CartCustomization sourceObj : sourceObjs) {
				targetObjs.add(convert2saveEntity(cartId,sourceObj));
			}
		}
		return targetObjs;
	}
	
	/**
	 * The entity's id stays unset so the insert can assign it. A missing create time is filled
	 * with the current time on the source object itself, so the caller's customization is changed
	 * too and later copies of it share that stamp.
	 */
	private CartCustomizeEntity convert2saveEntity(Long cartId, CartCustomization sourceObj) {
		CartCustomizeEntity targetObj = new CartCustomizeEntity();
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
	 * Copies every column, including id and cart id, into a new CartCustomization.
	 */
	private CartCustomization convert4Entity(CartCustomizeEntity sourceObj) {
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
