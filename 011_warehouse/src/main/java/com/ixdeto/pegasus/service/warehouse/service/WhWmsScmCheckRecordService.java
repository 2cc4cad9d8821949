/*
 * Declares one insert of a WmsScmCheckRecord that returns an int result.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.model.WmsScmCheckRecord;

public interface WhWmsScmCheckRecordService {
	
	public int insertWmsScmCheckRecord(WmsScmCheckRecord wmsScmCheckRecord);
}
