/*
 * Hands the id of a completed sales order to SoPsOrderPayService.setOrderPromotion, logging at
 * warn level before and after the call.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.service.OpSendPromotionService;
import com.ixdeto.salesorder.service.SoPsOrderPayService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opSendPromotionService")
public class OpSendPromotionServiceImpl implements OpSendPromotionService {
    private static final Logger log = LoggerFactory.getLogger(OpSendPromotionServiceImpl.class);
    @Autowired
    private SoPsOrderPayService soPsOrderPayService;

    @Override
    public void sendPromotionService(Long salesOrderId) {
        log.warn("--------------订单完成，进入调用完成返礼接口---："+salesOrderId);
        // Any exception from the promotion call is logged with the order id and then swallowed, so
        // callers of sendPromotionService never see a failure.
        try {
            soPsOrderPayService.setOrderPromotion(salesOrderId);
            log.warn("--------------订单完成，调用完成返礼接口返回值---：");
        } catch (Exception e) {
            log.error("--------------订单完成，调用完成返礼接口失败---："+salesOrderId, e);
        }
    }
}
