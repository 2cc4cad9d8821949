/*
 * Declares read access to quality-check items by single id, id list or all at once, and a save
 * that hands back the stored item.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.PcsQualityCheckItemVO;

import java.util.List;

public interface McPcsQualityCheckItemService {

	/** 根据id查找质检项目信息*/
	public PcsQualityCheckItemVO findById(Long id);

	/** 根据id查找质检项目信息*/
	public List<PcsQualityCheckItemVO> findByIds(List<Long> ids);

	/**查找全部质检项目*/
	public List<PcsQualityCheckItemVO> findAll();

	/**保存质检项目*/
	public PcsQualityCheckItemVO save(PcsQualityCheckItemVO itemVO);
}
