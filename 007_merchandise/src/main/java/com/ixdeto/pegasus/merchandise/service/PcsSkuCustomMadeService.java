package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsSkuCondVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCustomMadeVO;

import java.util.List;

public interface PcsSkuCustomMadeService {
	/**
	 * Ids in this interface are primitive longs and cannot be null. The Boolean results are boxed
	 * and may be null.
	 */
	public PcsSkuCustomMadeVO findSkuCustomMadeById(long skuCustomMadeId);
	
	public List<PcsSkuCustomMadeVO> findSkuCustomMadeByCond(PcsSkuCondVO condVO);
	
	/**
	 * 同步创建定制单和定制单明细
	 * @param customMade (含有明细)
	 */
	public Boolean createCustomMadeAndLine(PcsSkuCustomMadeVO customMade);
	
	/**
	 * 同步更新定制单和定制单明细
	 * @param customMade (含有明细)
	 */
	public Boolean updateCustomMadeAndLine(PcsSkuCustomMadeVO customMade);
	
	/**
	 * 同步删除定制单和定制单明细, 先删除明细, 后删除定制单
	 * @param customMadeId
	 * @param customMadeLineId
	 */
	public Boolean deletePcsCmSpl(long customMadeId, long customMadeLineId);
	
	/**
	 * 转换定制单和定制单明细
	 * @param customMadeId
	 * @param customMadeLineId
	 */
	public Boolean convertCustomMadeAndLine(long customMadeId, long customMadeLineId);

	/**
	 * Takes only the custom-made id, unlike delete and convert, which also need a line id.
	 */
	public Boolean rejectCustomMade(long pcsCmId);
}
