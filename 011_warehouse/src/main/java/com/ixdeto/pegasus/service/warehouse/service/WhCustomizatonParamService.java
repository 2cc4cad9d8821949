/*
 * Declares a lookup of a WhCustomizatonParam by Integer type and a combined save-or-update that
 * reports success.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.model.WhCustomizatonParam;

public interface WhCustomizatonParamService {
	public WhCustomizatonParam findCustomizatonParamByType(Integer type);
	
	public boolean saveOrUpdateCustomizationParam(WhCustomizatonParam whCustomizatonParam);
}
