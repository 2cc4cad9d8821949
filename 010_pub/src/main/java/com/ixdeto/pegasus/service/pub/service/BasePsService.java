package com.ixdeto.pegasus.service.pub.service;

import java.util.List;

/**
 * 商品中心的基本操作接口
 * @param <T>
 */
public interface BasePsService<T> {

	/**
	 * 实例保存
	 * @param instance
	 * @return 
	 */
	public boolean create(T instance);
	
	/**
	 * 批量保存实例
	 * @param instances
	 * @return
	 */
	public boolean create(List<T> instances);
	
	/**
	 * 实例更新
	 * @param instance
	 * @return
	 */
	public boolean update(T instance);
	
	/**
	 * 批量更新实例
	 * @param instances
	 * @return
	 */
	public boolean update(List<T> instances);
	
	/**
	 * 更新或保存
	 * @param instance
	 * @return
	 */
	public boolean createOrUpdate(T instance);
	
	/**
	 * 更新或保存
	 * 批量
	 * @param instances
	 * @return
	 */
	public boolean createOrUpdate(List<T> instances);
	
	/**
	 * 依id删除实例
	 * @param id
	 * @return
	 */
	public boolean deleteById(String id);
	
	/**
	 * 批量删除实例 
	 * @param ids
	 * @return
	 */
	public boolean deleteByIds(List<String> ids);
	
	/**
	 * 查询所有实例
	 * warn：大数据量查询不建议使用，尽量使用拥有参数控制的查询
	 * @return
	 */
	public List<T> findAll();
}
