package com.ixdeto.pegasus.component.product.service.impl;

import com.ixdeto.pegasus.component.product.Sku;
import com.ixdeto.pegasus.component.product.Spv;
import com.ixdeto.pegasus.component.product.dao.mapper.SkuEntityMapper;
import com.ixdeto.pegasus.component.product.dao.mapper.SpvEntityMapper;
import com.ixdeto.pegasus.component.product.model.SkuEntity;
import com.ixdeto.pegasus.component.product.model.SkuEntityExample;
import com.ixdeto.pegasus.component.product.model.SpvEntity;
import com.ixdeto.pegasus.component.product.model.SpvEntityExample;
import com.ixdeto.pegasus.component.product.service.SpvService;
import com.ixdeto.pegasus.component.product.support.DefaultSpvImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SpvServiceImpl implements SpvService {

	@Autowired
	private SpvEntityMapper mapper;

	@Autowired
	private SkuEntityMapper skuMapper;

	/**
	 * The SPVs of these rows, each with the ids and codes of its SKUs.
	 */
	List<Spv> toDomains(List<SpvEntity> entities) {
		List<Spv> list = new ArrayList<>();
		// Returns early, so no empty id list reaches the SKU query.
		if (entities.isEmpty()) {
			return list;
		}
		SkuEntityExample example = new SkuEntityExample();
		example.createCriteria().andSpvIdIn(entities.stream().map(SpvEntity::getId).collect(Collectors.toList()));
		// Ordering by id puts each SPV's skuIds and skuCodes in ascending SKU id order, matched
		// index by index.
		example.setOrderByClause("id");
		List<SkuEntity> skus = skuMapper.selectByExample(example);
		for (SpvEntity e : entities) {
			DefaultSpvImpl d = new DefaultSpvImpl();
			d.setId(e.getId());
			d.setProductId(e.getProductId());
			d.setPrice(e.getPrice());
			d.setMinAmount(e.getMinAmount());
			d.setValid(Boolean.TRUE.equals(e.getIsValid()));
			d.setCreatorId(e.getCreatorId());
			d.setCreateTime(e.getCreateTime());
			d.setUpdateTime(e.getUpdateTime());
			// Scans all loaded SKUs for each SPV. For example, SKUs (10, spv 1), (11, spv 2) and
			// (12, spv 1) give SPV 1 the ids [10, 12] and SPV 2 the ids [11], and an SPV with no
			// SKUs gets empty lists.
			List<SkuEntity> own = skus.stream().filter(s -> e.getId().equals(s.getSpvId())).collect(Collectors.toList());
			d.setSkuIds(own.stream().map(SkuEntity::getId).collect(Collectors.toList()));
			d.setSkuCodes(own.stream().map(SkuEntity::getCode).collect(Collectors.toList()));
			list.add(d);
		}
		return list;
	}

	@Override
	public Spv getById(Long id) {
		SpvEntity e = mapper.selectByPrimaryKey(id);
		// A missing row gives null; otherwise one row in gives exactly one SPV out.
		return e == null ? null : toDomains(List.of(e)).get(0);
	}

	@Override
	public Map<Long, Spv> map(Collection<Long> spvIds) {
		Map<Long, Spv> map = new LinkedHashMap<>();
		// An empty input returns the empty map without querying.
		if (spvIds.isEmpty()) {
			return map;
		}
		SpvEntityExample example = new SpvEntityExample();
		// Copied into a list because the criterion takes a List. Ids with no row get no map entry,
		// and entries follow the row order from the mapper.
		example.createCriteria().andIdIn(new ArrayList<>(spvIds));
		for (Spv spv : toDomains(mapper.selectByExample(example))) {
			map.put(spv.getId(), spv);
		}
		return map;
	}

	@Override
	public Map<Long, List<Spv>> mapByProductId(Collection<Long> productIds) {
		Map<Long, List<Spv>> map = new LinkedHashMap<>();
		if (productIds.isEmpty()) {
			return map;
		}
		SpvEntityExample example = new SpvEntityExample();
		example.createCriteria().andProductIdIn(new ArrayList<>(productIds));
		// Ordering by id puts each product's list in ascending SPV id order, and the map's keys
		// follow the product of the first SPV seen.
		example.setOrderByClause("id");
		for (Spv spv : toDomains(mapper.selectByExample(example))) {
			// A product without SPVs gets no entry, not an empty list.
			map.computeIfAbsent(spv.getProductId(), k -> new ArrayList<>()).add(spv);
		}
		return map;
	}

	@Override
	public List<Sku> getSkusByProductId(Long productId) {
		SkuEntityExample example = new SkuEntityExample();
		example.createCriteria().andProductIdEqualTo(productId);
		example.setOrderByClause("id");
		// Uses SkuServiceImpl's converter, so these SKUs keep their own prices, unlike the SKU
		// returned by SkuServiceImpl.getById.
		return SkuServiceImpl.toDomains(skuMapper.selectByExample(example));
	}
}
