package com.ixdeto.delivery.service;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.delivery.dto.RuleLimitDTO;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/** Stand-in for the delivery system's daily limits of SKUs. */
public interface RuleLimitService {

    ServiceResp<Map<String, Boolean>> checkIsLimited(Set<String> skuCodes, int districtId, Date deliveryDate);

    ServiceResp<Boolean> addLimitOrderStream(RuleLimitDTO dto);

    ServiceResp<Boolean> delLimitOrderStream(RuleLimitDTO dto);

    ServiceResp<Map<String, Boolean>> modifyDeliveryDate(RuleLimitDTO dto, Date newDeliveryDate);
}
