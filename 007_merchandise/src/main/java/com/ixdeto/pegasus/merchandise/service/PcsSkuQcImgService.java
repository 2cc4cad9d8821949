/*
 * Stores and removes quality-check images by SKU code, with both writes marked @Transactional, and
 * lists the images of one SKU.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.PcsSkuQcImgVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface PcsSkuQcImgService {

	@Transactional
	public int createQcImg(PcsSkuQcImgVO qcImgVO);
	
	@Transactional
	public int deleteQcImgBySkuCode(String skuCode);

	public List<PcsSkuQcImgVO> findPcsSkuQcImgBySkuCode(String skuCode);
}
