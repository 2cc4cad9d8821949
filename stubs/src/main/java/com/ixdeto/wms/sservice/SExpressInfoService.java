package com.ixdeto.wms.sservice;

/** Stand-in for the shop's warehouse system (WMS): checks on express waybill numbers. */
public interface SExpressInfoService {

    boolean validateBySFDeliveryCode(String deliveryCode);
}
