/*
 * Pushes a SKU's stock quantity for a channel to a third-party platform through the shared
 * PegasusUtilFacade, and turns a platform error code into a WarehouseException. The request
 * supplies the channel code, goods id, SKU code and quantity, which go to the facade unchanged.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.service.WhThirdPartyService;
import com.ixdeto.pegasus.util.PegasusUtilFacade;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.vo.ThirdpartyGoodsQuantityRequest;
import com.ixdeto.pegasus.util.vo.ThirdpartyGoodsQuantityResponse;
import com.taobao.api.response.ItemQuantityUpdateResponse;

import org.springframework.stereotype.Service;
import vipapis.delivery.PrintTemplateResponse;

/**
 * Third-party platforms seen from the warehouse: stock quantities pushed to a channel's platform.
 */
@Service("whThirdPartyService")
public class WhThirdPartyServiceImpl implements WhThirdPartyService {

    @Override
    public boolean vipShip(WhCommand whCommandQuery) {
        throw new UnsupportedOperationException("vipShip is not used by the warehouse jobs yet");
    }

    @Override
    public PrintTemplateResponse getPrintTemplate(String warehouseCode) {
        throw new UnsupportedOperationException("getPrintTemplate is not used by the warehouse jobs yet");
    }

    /**
     * Sets the platform's stock of the goods to the requested quantity; a platform error is
     * thrown.
     */
    @Override
    public ThirdpartyGoodsQuantityResponse syncCommodityStocks(ThirdpartyGoodsQuantityRequest skuStockRequest) throws Exception {
        ItemQuantityUpdateResponse rsp = PegasusUtilFacade.getInstance().synCommodityStocks(skuStockRequest.getChannelCode(),
                skuStockRequest.getGoodsId(), skuStockRequest.getSkuCode(), skuStockRequest.getQuantity());
        // A null response counts as success, and so does one with an empty error code. Otherwise
        // the platform's error code and sub-message become the exception's code and message.
        if (rsp != null && EmptyUtil.isNotEmpty(rsp.getErrorCode())) {
            throw new WarehouseException(rsp.getErrorCode(), rsp.getSubMsg());
        }
        // On success a new, empty response object is returned; nothing from the platform response
        // is copied into it.
        return new ThirdpartyGoodsQuantityResponse();
    }
}
