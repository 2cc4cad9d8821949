/*
 * Declares the custom-made SKU service: plain create and update, lookups by id, SKU code or SKU
 * condition, and combined operations on a custom-made record with its lines, plus deleting one
 * line, converting and rejecting.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsSkuCond;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCustomMadeVO;

import java.util.List;

public interface McPcsSkuCustomMadeService {

	/**
	 * Returns the value object instead of a new id, unlike the other create methods in these
	 * services.
	 */
	PcsSkuCustomMadeVO create(PcsSkuCustomMadeVO pcsSkuCustomMadeVO);
	
	boolean update(PcsSkuCustomMadeVO pcsSkuCustomMadeVO);
	
	PcsSkuCustomMadeVO findSkuCustomMadeById(long id);
	
	PcsSkuCustomMadeVO findById(long id);

	PcsSkuCustomMadeVO findSkuCustomMadeByCode(String skuCode);
	
	List<PcsSkuCustomMadeVO> findSkuCustomMadeByCond(PcsSkuCond en);

	Boolean createCustomMadeAndLine(PcsSkuCustomMadeVO pcsSkuCustomMadeVO);

	Boolean updateCustomMadeAndLine(PcsSkuCustomMadeVO pcsSkuCustomMadeVO);

	Boolean deletePcsCmSpl(long customMadeId, long id);

	/**
	 * Takes skuCode as a primitive long here, while findSkuCustomMadeByCode takes it as a String.
	 */
	Boolean convertCustomMadeAndLine(long skuCode,long customMadeId);

	Boolean rejectCustomMade(long skuCode);

}
