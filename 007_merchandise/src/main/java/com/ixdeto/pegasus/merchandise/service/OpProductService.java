/*
 * Reads and updates products, resolves product ids from campaign ids, and loads products together
 * with their watermark or tag data. The two params-map methods return only product ids, which can
 * then be passed to the matching findProdWith...ByIds method.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.OpProductVO;

import java.util.List;
import java.util.Map;

public interface OpProductService {

    public boolean update(OpProductVO vo);

    public OpProductVO findById(Long id);

	public List<OpProductVO> findByIds(List<Long> prodIds);

	public List<Long> findProductIdsByCampaignIds(List<Long> campaignIds);



	/** 查找带水印的阿皮商品 */
	public List<OpProductVO> findProdWithWatermarkByIds(List<Long> prodIds);

	/** 查找带标签的阿皮商品 */
	public List<OpProductVO> findProdWithTagByIds(List<Long> prodIds);

	/**通过参数查找阿皮商品ID列表*/
	public List<Long> findProdWatermarkProdIdsByParams(Map<String, Object> params);

	/**通过参数查找阿皮商品ID列表*/
	public List<Long> findProdTagProdIdsByParams(Map<String, Object> params);
}
