/*
 * Reads the PcsSkuCmSplVO records that belong to one custom-made SKU entry, looked up by its
 * primitive long id.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.PcsSkuCmSplVO;

import java.util.List;

public interface PcsSkuCmSplService {
	
	public List<PcsSkuCmSplVO> findBySkuCustomMadeId(long skuCustomMadeId);

}
