/*
 * Declares create (returning a Long), update (returning a boolean) and lookup-by-code operations
 * on customization value objects.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.PcsSkuCustomizationVO;

public interface McPcsSkuCustomizationService {
	Long create(PcsSkuCustomizationVO vo);

	boolean update(PcsSkuCustomizationVO vo);
	
	PcsSkuCustomizationVO findByCode(String code);
}
