package com.ixdeto.pegasus.component.product.service.impl;

import com.ixdeto.pegasus.component.product.Product;
import com.ixdeto.pegasus.component.product.dao.mapper.ProductEntityMapper;
import com.ixdeto.pegasus.component.product.dao.mapper.SpvEntityMapper;
import com.ixdeto.pegasus.component.product.model.ProductEntity;
import com.ixdeto.pegasus.component.product.model.ProductEntityExample;
import com.ixdeto.pegasus.component.product.model.SpvEntity;
import com.ixdeto.pegasus.component.product.model.SpvEntityExample;
import com.ixdeto.pegasus.component.product.service.ProductService;
import com.ixdeto.pegasus.component.product.support.DefaultProductImpl;
import com.ixdeto.support.enums.LogisticsType;
import com.ixdeto.support.util.EnumUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductServiceImpl implements ProductService {

	@Autowired
	private ProductEntityMapper mapper;

	@Autowired
	private SpvEntityMapper spvMapper;

	/**
	 * images are stored comma-separated.
	 */
	public static Product toDomain(ProductEntity e) {
		// A null row gives null, which getById and ProductDaoImpl pass on as not found.
		if (e == null) {
			return null;
		}
		DefaultProductImpl d = new DefaultProductImpl();
		d.setId(e.getId());
		d.setCode(e.getCode());
		d.setName(e.getName());
		d.setSummary(e.getSummary());
		d.setPrice(e.getPrice());
		// For example, "a.jpg,b.jpg" gives [a.jpg, b.jpg], and null or whitespace gives an empty
		// list. The result is a new ArrayList that callers can change, and spaces around commas
		// are kept.
		d.setImages(StringUtils.isBlank(e.getImages()) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(e.getImages().split(","))));
		d.setDefaultImage(e.getDefaultImage());
		// Null flags here and on the next line read as false.
		d.setValid(Boolean.TRUE.equals(e.getIsValid()));
		d.setVipDiscount(Boolean.TRUE.equals(e.getVipDiscount()));
		d.setLogisticsType(EnumUtil.valueOf(e.getLogisticsType(), LogisticsType.class));
		return d;
	}

	@Override
	public Product getById(Long id) {
		return toDomain(mapper.selectByPrimaryKey(id));
	}

	@Override
	public Map<Long, Product> mapBySpvIds(List<Long> spvIds) {
		Map<Long, Product> map = new LinkedHashMap<>();
		// Returns before any query, so no empty id list reaches the in-criterion.
		if (spvIds.isEmpty()) {
			return map;
		}
		SpvEntityExample spvExample = new SpvEntityExample();
		spvExample.createCriteria().andIdIn(spvIds);
		List<SpvEntity> spvs = spvMapper.selectByExample(spvExample);
		// Stops when none of the ids exist, so the product query never gets an empty id list.
		if (spvs.isEmpty()) {
			return map;
		}
		ProductEntityExample example = new ProductEntityExample();
		// distinct makes a product shared by several SPVs appear in the list only once.
		example.createCriteria().andIdIn(spvs.stream().map(SpvEntity::getProductId).distinct().collect(Collectors.toList()));
		Map<Long, Product> products = new HashMap<>();
		for (ProductEntity e : mapper.selectByExample(example)) {
			products.put(e.getId(), toDomain(e));
		}
		// Walks the caller's ids, so the map follows their order. For example, ids [5, 3], where
		// SPV 5 is unknown and SPV 3 belongs to product 9, give {3=product 9}. An SPV whose
		// product row is missing gets no entry, and a repeated id leaves one entry.
		for (Long spvId : spvIds) {
			spvs.stream().filter(s -> s.getId().equals(spvId)).findFirst()
					.map(s -> products.get(s.getProductId()))
					.ifPresent(p -> map.put(spvId, p));
		}
		return map;
	}
}
