package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.OpClPsProdVO;

import java.util.List;

/**
 * The maxId methods take a boxed Long, and nothing here stops a null from being passed.
 */
public interface OpClPsProdService {
	/**
	 * 查询表中最大的ID
	 */
	Long findMaxId();
	
	/**增加备份数据
	 * @param clPsProd
	 */
	Integer add(OpClPsProdVO clPsProd);
	
	/**根据maxId查询备份数据
	 * @param maxId
	 */
	List<OpClPsProdVO> findByMaxId(Long maxId);
	
	/** 根据最大id删除cl表数据
	 * @param maxId
	 */
	boolean deleteByMaxId(Long maxId);
}
