package com.ixdeto.pegasus.merchandise.service;

import java.util.List;

/**
 * 
 * <P>通用操作模型</P>
 *
 */
public interface BasePsService<T> {
	
	/**
	 * 创建记录
	 * @param t
	 * @return boolean true:创建成功,false:创建失败
	 */
	boolean create(T t);
	
	/**
	 * 批量创建
	 * @param lt
	 * @return boolean true:创建成功,false:创建失败
	 */
	boolean create(List<T> lt);
	
	/**
	 * 更新记录
	 * @param t
	 * @return boolean true:更新成功,false:更新失败
	 */
	boolean update(T t);
	
	/**
	 * 批量更新
	 * @param lt
	 * @return
	 */
	boolean update(List<T> lt);
	
	/**
	 * 更新创建合二为一
	 * @param t
	 * @return boolean true:创建或更新成功,false:创建或更新失败
	 */
	boolean createOrUpdate(T t);
	
	/**
	 * 批量创建或更新
	 * @param lt
	 * @return
	 */
	boolean createOrUpdate(List<T> lt);
	
	/**
	 * 根据id删除
	 * @param id
	 * @return
	 */
	boolean deleteById(String id);
	
	/**
	 * 批量删除
	 * @param lids
	 * @return
	 */
	boolean deleteByIds(List<String> lids);
	
	/**
	 * 查找全部实体
	 * @return List<T> 返回实体集合
	 */
	List<T> findAll();
}
