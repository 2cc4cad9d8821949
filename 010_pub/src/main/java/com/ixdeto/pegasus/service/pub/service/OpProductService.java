/*
 * Reads and updates OpProductVO records by id or id list, and returns product ids matched through
 * campaign ids or through parameter maps on watermark and tag data. update reports its outcome as
 * a boolean. The two findProd...ByIds methods take the same id list shape and differ only in which
 * extra data the returned products carry.
 */
package com.ixdeto.pegasus.service.pub.service;

import com.ixdeto.pegasus.service.operation.vo.OpProductVO;

import java.util.List;
import java.util.Map;

public interface OpProductService {
	
	public boolean update(OpProductVO update);
	
	public OpProductVO findById(Long id);
	
	public List<OpProductVO> findByIds(List<Long> ids);
	
	public List<Long> findProductIdsByCampaignIds(List<Long> ids);

	public List<OpProductVO> findProdWithWatermarkByIds(List<Long> prodIds);

	public List<OpProductVO> findProdWithTagByIds(List<Long> prodIds);
	
	/**
	 * 获取水印表中可以搜索到的prodId
	 * @param params
	 * @return
	 */
	public List<Long> findProdWatermarkProdIdsByParams(Map<String, Object> params);

	/**
	 * 获取标签表中可以搜到的商品
	 * @param params
	 * @return
	 */
	public List<Long> findProdTagProdIdsByParams(Map<String, Object> params);
}
