/*
 * Decides whether SPVs and products are overseas. Each call loads the SKUs of all given items in
 * one query and collects the ids of the items that own a SKU flagged TRUE. Each input is then
 * mapped to whether its id is in that set, in the collection's iteration order. isOversea is the
 * single-item case of the SPV batch.
 */
package com.ixdeto.pegasus.component.product.service.impl;

import com.ixdeto.pegasus.component.product.Product;
import com.ixdeto.pegasus.component.product.Spv;
import com.ixdeto.pegasus.component.product.dao.mapper.SkuEntityMapper;
import com.ixdeto.pegasus.component.product.model.SkuEntity;
import com.ixdeto.pegasus.component.product.model.SkuEntityExample;
import com.ixdeto.pegasus.component.product.service.OverseaService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OverseaServiceImpl implements OverseaService {

	@Autowired
	private SkuEntityMapper skuMapper;

	@Override
	public boolean isOversea(Spv spv) {
		// The map holds an entry for every input, so get finds the SPV and the unboxing of the
		// Boolean has a value; List.of throws on a null spv.
		return mapSpvsIsOversea(List.of(spv)).get(spv);
	}

	@Override
	public Map<Product, Boolean> mapProductsIsOversea(Collection<Product> products) {
		Map<Product, Boolean> map = new LinkedHashMap<>();
		// Returns before the query, so no empty id list reaches the in-criterion.
		if (products.isEmpty()) {
			return map;
		}
		SkuEntityExample example = new SkuEntityExample();
		example.createCriteria().andProductIdIn(products.stream().map(Product::getId).collect(Collectors.toList()));
		// For example, product 7 with SKUs flagged null and TRUE enters the set, while product 8
		// with only FALSE SKUs does not, giving {7=true, 8=false}.
		Set<Long> oversea = skuMapper.selectByExample(example).stream().filter(s -> Boolean.TRUE.equals(s.getIsOverSea()))
				.map(SkuEntity::getProductId).collect(Collectors.toSet());
		for (Product product : products) {
			// A product with no SKUs at all maps to false.
			map.put(product, oversea.contains(product.getId()));
		}
		return map;
	}

	@Override
	public Map<Spv, Boolean> mapSpvsIsOversea(Collection<Spv> spvs) {
		Map<Spv, Boolean> map = new LinkedHashMap<>();
		if (spvs.isEmpty()) {
			return map;
		}
		SkuEntityExample example = new SkuEntityExample();
		// Only SKUs whose spvId matches are counted, so an SPV with no SKUs maps to false.
		example.createCriteria().andSpvIdIn(new ArrayList<>(spvs.stream().map(Spv::getId).collect(Collectors.toList())));
		Set<Long> oversea = skuMapper.selectByExample(example).stream().filter(s -> Boolean.TRUE.equals(s.getIsOverSea()))
				.map(SkuEntity::getSpvId).collect(Collectors.toSet());
		for (Spv spv : spvs) {
			map.put(spv, oversea.contains(spv.getId()));
		}
		return map;
	}
}
