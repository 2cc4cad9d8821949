/*
 * Works against a third-party warehouse. It ships a WhCommand and reports a boolean, fetches a
 * PrintTemplateResponse from the vipapis.delivery types for a warehouse code, and syncs goods
 * quantities through request and response types, where the sync may throw a checked Exception.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.util.vo.ThirdpartyGoodsQuantityRequest;
import com.ixdeto.pegasus.util.vo.ThirdpartyGoodsQuantityResponse;

import vipapis.delivery.PrintTemplateResponse;

/**
 * 第三方仓库票据服务
 */

public interface WhThirdPartyService {
    boolean vipShip(WhCommand whCommandQuery);

    PrintTemplateResponse getPrintTemplate(String warehouseCode);

    ThirdpartyGoodsQuantityResponse syncCommodityStocks(ThirdpartyGoodsQuantityRequest skuStockRequest) throws Exception;
}
