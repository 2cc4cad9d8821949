/*
 * Declares recording of damaged and wasted records, lookups of them by SKU code, warehouse or
 * condition, and an outbound operation for damaged goods. Both record methods return a Long and
 * declare a checked Exception. The SKU-only lookups return maps from String keys to record lists,
 * while the warehouse-scoped lookups return flat lists.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhDamagedRcdCond;
import com.ixdeto.pegasus.service.warehouse.model.WhDamagedRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhWastedRcd;

import java.util.List;
import java.util.Map;

public interface WhDamageWasteService {

	Long recordDamage(WhDamagedRcd whDamagedRcd) throws Exception;

    Long recordWaste(WhWastedRcd wastedRcd) throws Exception;

    Map<String, List<WhDamagedRcd>> findDamagedRcdBySkuCode(String skuCode);

    List<WhDamagedRcd> findDamagedRcdBySkuCodeAndWarehouseCode(String skuCode, String warehouseCode);

    List<WhDamagedRcd> findDamagedRcdByCond(WhDamagedRcdCond cond);

    Map<String, List<WhWastedRcd>> findWastedRcdBySkuCode(String skuCode);

    List<WhWastedRcd> findWastedRcdBySkuCodeAndWarehouseCode(String skuCode, String warehouseCode);

    //不良品出库
    boolean dealDamaged(String skuCode, String warehouseCode, Integer quantities,String commandCode) throws Exception;
}
