package com.ixdeto.cooperation.service;

import com.ixdeto.common.ServiceResp;

/** Stand-in for the cooperation system's shop VIP records. */
public interface ShopVipService {

    ServiceResp<Boolean> cancelVipRecord(String orderCode);
}
