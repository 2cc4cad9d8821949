/*
 * SKU image records. The writes are marked @Transactional, so under a Spring proxy createList
 * saves the whole batch in one transaction. Images can also be listed by SKU code.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.PcsSkuImgVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface PcsSkuImgService {
	
	@Transactional
	public boolean create(PcsSkuImgVO vo);
	@Transactional
	public boolean update(PcsSkuImgVO vo);
	@Transactional
	public boolean createList(List<PcsSkuImgVO> vos);
	/**
	 * onlyPosvalid is a boxed Boolean, so null is possible as well as true and false.
	 */
	public List<PcsSkuImgVO> findByCode(String skuCode, Boolean onlyPosvalid);

}
