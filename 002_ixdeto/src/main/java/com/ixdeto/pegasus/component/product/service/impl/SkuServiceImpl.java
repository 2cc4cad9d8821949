/*
 * Turns SKU rows into domain SKUs and loads the SKUs of an SPV in id order. getById takes an SPV
 * id and returns that SPV's lowest-id SKU, repriced at the SPV's price.
 */
package com.ixdeto.pegasus.component.product.service.impl;

import com.ixdeto.pegasus.component.product.Sku;
import com.ixdeto.pegasus.component.product.dao.mapper.SkuEntityMapper;
import com.ixdeto.pegasus.component.product.dao.mapper.SpvEntityMapper;
import com.ixdeto.pegasus.component.product.model.SkuEntity;
import com.ixdeto.pegasus.component.product.model.SkuEntityExample;
import com.ixdeto.pegasus.component.product.model.SpvEntity;
import com.ixdeto.pegasus.component.product.service.SkuService;
import com.ixdeto.pegasus.component.product.support.DefaultSkuImpl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SkuServiceImpl implements SkuService {

	@Autowired
	private SkuEntityMapper mapper;

	@Autowired
	private SpvEntityMapper spvMapper;

	/**
	 * A null row gives null. The cost price becomes a double, with 0 for null.
	 */
	static Sku toDomain(SkuEntity e) {
		if (e == null) {
			return null;
		}
		DefaultSkuImpl d = new DefaultSkuImpl();
		d.setId(e.getId());
		d.setCode(e.getCode());
		d.setName(e.getName());
		d.setBrandId(e.getBrandId());
		d.setCategoryId(e.getCategoryId());
		d.setSupplierId(e.getSupplierId());
		d.setPrice(e.getPrice());
		d.setCostPrice(e.getCostPrice() == null ? 0 : e.getCostPrice().doubleValue());
		d.setOverSea(Boolean.TRUE.equals(e.getIsOverSea()));
		d.setJIT(e.getIsJit());
		d.setValid(Boolean.TRUE.equals(e.getIsValid()));
		d.setCreatorId(e.getCreatorId());
		d.setCreateTime(e.getCreateTime());
		d.setUpdateTime(e.getUpdateTime());
		return d;
	}

	/**
	 * Keeps the row order, so SKUs loaded in id order stay in id order; SpvServiceImpl also uses
	 * this.
	 */
	static List<Sku> toDomains(List<SkuEntity> entities) {
		List<Sku> list = new ArrayList<>();
		for (SkuEntity e : entities) {
			list.add(toDomain(e));
		}
		return list;
	}

	/**
	 * Its caller prices a new pack by the pack's SPV id: the SPV's first SKU, at the SPV's price.
	 */
	@Override
	public Sku getById(Long spvId) {
		SpvEntity spv = spvMapper.selectByPrimaryKey(spvId);
		List<Sku> skus = getBySpvId(spvId);
		// Returns null when the SPV row is missing or it has no SKUs; both queries run before this
		// check either way.
		if (spv == null || skus.isEmpty()) {
			return null;
		}
		((DefaultSkuImpl) skus.get(0)).setPrice(spv.getPrice());
		return skus.get(0);
	}

	@Override
	public List<Sku> getBySpvId(Long spvId) {
		SkuEntityExample example = new SkuEntityExample();
		example.createCriteria().andSpvIdEqualTo(spvId);
		// Ordering by id makes the first element chosen in getById the same on every call.
		example.setOrderByClause("id");
		return toDomains(mapper.selectByExample(example));
	}
}
