package com.ixdeto.pegasus.service.warehouse.connect;

/**
 * 策略采样上下文
 */
public class PickSkuStockStragetyContext {

}
