/*
 * Declares create, find and update operations for outbound stock records, with lookups selected by
 * WhWmsOutStockRecordCond.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsOutStockRecordCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsOutStockRecord;

import java.util.List;

public interface WhWmsOutStockRecordService {

    /**
     * Returns the record object rather than a success flag.
     */
    WhWmsOutStockRecord createWhWmsOutStockRecord(WhWmsOutStockRecord wms);

    List<WhWmsOutStockRecord> findWhWmsOutStockRecordsByCond(WhWmsOutStockRecordCond cond);

    boolean updateWhWmsOutStockRecordsByCond(WhWmsOutStockRecord wms);

    /**
     * Batch form of the update above, taking one record per entry.
     */
    boolean updateWhWmsOutStockRecordsByConds(List<WhWmsOutStockRecord> whWmsOutStockRecords);

}
