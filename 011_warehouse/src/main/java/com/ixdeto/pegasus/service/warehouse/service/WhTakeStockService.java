/*
 * Creates take-stock records singly or in batch and returns the new Long ids, a list in the batch
 * case. It also records stock for one WhTakeStock. Reads go by warehouse code, or by condition
 * with PageHelper's PageInfo for paging.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.github.pagehelper.PageInfo;
import com.ixdeto.pegasus.service.warehouse.cond.WhTakeStockCond;
import com.ixdeto.pegasus.service.warehouse.model.WhTakeStock;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhTakeStockRcdVO;

import java.util.List;

/**
 * 盘点与获取抽象服务
 */
public interface WhTakeStockService {

  /**
   * This method, batchCreateTakeStock and recordScmStock all declare throws Exception, so callers
   * must catch or propagate it.
   */
  Long createTakeStock(WhTakeStock whTakeStockQuery) throws Exception;

  List<Long> batchCreateTakeStock(List<WhTakeStock> whTakeStockList) throws Exception;

  WhPhysicalWarehouseVO findPhysicalByWarehouseCode(String warehouseCode);

  void recordScmStock(WhTakeStock whTakeStockQuery) throws Exception;

  /**
   * The parameter is named whGroupCode although the method name refers to warehouse code.
   */
  List<WhTakeStockRcdVO> findTakeStockByWarehouseCode(String whGroupCode, boolean isDetail);

  PageInfo<WhTakeStockRcdVO> findTakeStockByCond(WhTakeStockCond cond);

  /**
   * Returns a boxed Long; unboxing a null result without a check would throw NullPointerException.
   */
  Long findMaxBatchNumber();
}
