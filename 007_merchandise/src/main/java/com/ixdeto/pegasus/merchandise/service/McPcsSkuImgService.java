/*
 * Declares SKU image writes (single create, update and batch create, each marked @Transactional)
 * and a read by SKU code that takes an online flag.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.PcsSkuImgVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface McPcsSkuImgService {

	/**
	 *  添加
	 */
	
	@Transactional
	boolean create(PcsSkuImgVO en);
	
	/**
	 *  修改
	 */
	
	@Transactional
	boolean update(PcsSkuImgVO en);
	
	/**
	 *  批量新增
	 */
	@Transactional
	boolean createList(List<PcsSkuImgVO> lists);
	
	/**
	 *  查询线上的
	 */
	List<PcsSkuImgVO> findByCode(String skuCode,Boolean isOnline);
}
