/*
 * Declares creation of a SKU quality-check image, deletion of a SKU's images by SKU code, and
 * lookup by SKU code, with both writes marked @Transactional.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.PcsSkuQcImgVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface McPcsSkuQcImgService {
	
	/**
	 * 新建SKU 质检图片 VO
	 *
	 * @param vo
	 * @return
	 */
	@Transactional
	Long createQcImg(PcsSkuQcImgVO vo);


	@Transactional
	int deleteQcImgBySkuCode(String skuCode);
	
	
	List<PcsSkuQcImgVO> findPcsSkuQcImgBySkuCode(String skuCode);
}
