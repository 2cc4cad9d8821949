package com.ixdeto.delivery.service;

import com.ixdeto.common.ServiceResp;

import java.util.Date;
import java.util.Map;

/** Stand-in for the delivery system's capacity check. */
public interface DeliveryRuleService {

    ServiceResp<Boolean> checkIsDelivered(Map<String, Integer> skuCountMap, int districtId, Date deliveryDate);
}
