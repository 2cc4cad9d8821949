package com.ixdeto.campaign.service;

import com.ixdeto.common.ServiceResp;

import java.util.List;

/**
 * Stand-in for the campaign system's purchase limits. The lists hold the order's
 * com.ixdeto.campaign.vo.CampaignStreamVO lines; the code seed identifies the order.
 */
public interface CampaignLimitService {

    ServiceResp<Boolean> incrPanicBuyAmount(List<?> streams, Long codeSeed);

    ServiceResp<Boolean> decrPanicBuyAmount(List<?> streams, Long codeSeed);

    ServiceResp<Boolean> incrPriceDiscountBuyAmount(List<?> streams, Long codeSeed);

    ServiceResp<Boolean> decrPriceDiscountBuyAmount(List<?> streams, Long codeSeed);

    ServiceResp<Boolean> incrCspAmount(List<?> streams, Long codeSeed);

    ServiceResp<Boolean> decrCspAmount(List<?> streams, Long codeSeed);

    ServiceResp<Boolean> decrOpenedGroupNumber(String campaignCode, String memberCode);
}
