/*
 * Serves off-spot goods queries as the Spring bean offSpotGoodsService by passing each call
 * straight to WhCommandMapper. The three queries are a list filtered by a condition object and,
 * for a SKU code, two detail lists: off-spot goods, and off-spot goods on the way.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.OffSpotGoodsCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandMapper;
import com.ixdeto.pegasus.service.warehouse.model.OffSpotGood;
import com.ixdeto.pegasus.service.warehouse.service.OffSpotGoodsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("offSpotGoodsService")
public class OffSpotGoodsServiceImpl implements OffSpotGoodsService {
	
	/**
	 * These methods add no logic, so null SKU codes, empty results and errors reach callers just
	 * as the mapper produces them.
	 */
	@Autowired
	private WhCommandMapper whCommandMapper;

	@Override
	public List<OffSpotGood> findOffSpotGoodsListByCond(OffSpotGoodsCond cond) {
		return whCommandMapper.findOffSpotGoodsListByCond(cond);
	}
	
	@Override
	public List<OffSpotGood> findDetailOffSpotGoodsList(String skuCode) {
		return whCommandMapper.findDetailOffSpotGoodsList(skuCode);
	}
	
	/**
	 * Takes the same SKU argument as findDetailOffSpotGoodsList but calls a separate mapper query.
	 */
	@Override
	public List<OffSpotGood> findDetailOnTheWayOffSpotGoodsList(String skuCode) {
		return whCommandMapper.findDetailOnTheWayOffSpotGoodsList(skuCode);
	}
}
