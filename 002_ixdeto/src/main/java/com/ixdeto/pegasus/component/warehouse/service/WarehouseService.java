package com.ixdeto.pegasus.component.warehouse.service;

import com.ixdeto.pegasus.component.warehouse.Warehouse;

import java.util.Collection;

/**
 * getById and checkById differ on missing or invalid warehouses: only checkById is documented to
 * throw.
 */
public interface WarehouseService {
	
	/**
	 * 
	 * 根据id获取仓库对象
	 * 
	 * @param id
	 * @return
	 */
	Warehouse getById(long id);
	
	/**
	 * 
	 * 根据id获取仓库对象，如果不存在或者无效则抛异常
	 * 
	 * @param id
	 * @return
	 */
	Warehouse checkById(long id);
	
	/**
	 * 
	 * 获取仓库列表
	 * 
	 * @return
	 */
	Collection<Warehouse> list();
	
	/**
	 * 
	 * 新增仓库
	 * 
	 * @param warehouse
	 * @return
	 */
	Warehouse add(Warehouse warehouse);
	/**
	 * 
	 * 删除仓库
	 * 
	 * @param warehouse
	 */
	void del(Warehouse warehouse);
	
	Warehouse update(Warehouse warehouse);

}
