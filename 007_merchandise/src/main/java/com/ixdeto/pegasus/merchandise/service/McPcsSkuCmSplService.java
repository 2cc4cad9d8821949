/*
 * Declares create, update, find and delete for records attached to a custom-made SKU, plus listing
 * them by the owning custom-made id.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.PcsSkuCmSplVO;

import java.util.List;

public interface McPcsSkuCmSplService {

	Long create(PcsSkuCmSplVO pcsSkuCmSplVO);
	
	boolean update(PcsSkuCmSplVO pcsSkuCmSplVO);
	
	PcsSkuCmSplVO findById(long id);

	List<PcsSkuCmSplVO> findBySkuCustomMadeId(long skuCustomMadeId);

	boolean deleteById(long id);

}
