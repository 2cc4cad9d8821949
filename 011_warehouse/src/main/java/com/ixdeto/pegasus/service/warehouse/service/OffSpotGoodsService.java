/*
 * Declares lookups for transfer goods. One lookup filters by a condition object. The other two
 * take a single order code and split detail lines into delivered and in-transit sets.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.OffSpotGoodsCond;
import com.ixdeto.pegasus.service.warehouse.model.OffSpotGood;

import java.util.List;

public interface OffSpotGoodsService {
	
	/** 
	 * 根据条件查询调拨商品列表
	 * @param cond
	 **/
	public List<OffSpotGood> findOffSpotGoodsListByCond(OffSpotGoodsCond cond); 
	
	/** 
	 * 根据单号查询调拨商品明细 妥投
	 * @param code
	 **/
	public List<OffSpotGood> findDetailOffSpotGoodsList(String code);
	
	/** 
	 * 根据单号查询调拨商品明细 在途
	 * @param code
	 **/
	public List<OffSpotGood> findDetailOnTheWayOffSpotGoodsList(String code);
}
