/*
 * Creates pre-occupy records for WMS commands, one or a list, and finds them by condition. It
 * releases them by condition, by a list of command codes, or by a single command code.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsCommandPreOccupyCond;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandPreOccupyVO;

import java.util.List;

public interface WhWmsCommandPreOccupyService {

	boolean createPreOccupy(WhWmsCommandPreOccupyVO preOccupyVO);
	
	boolean createPreOccupy(List<WhWmsCommandPreOccupyVO> list);
	
	List<WhWmsCommandPreOccupyVO> findByCond(WhWmsCommandPreOccupyCond cond);

	boolean releasePreOccupy(WhWmsCommandPreOccupyCond cond);
	
	boolean releasePreOccupy(List<String> whCommandCodeList);

	/**
	 * A release by command-code list kept apart from the plain list overload, tied to connect
	 * start by its name.
	 */
	boolean releasePreOccupyForConnectStart(List<String> whCommandCodeList);
	
	boolean releasePreOccupy(String whCommandCode);

}
