package com.ixdeto.campaign.service;

import com.ixdeto.campaign.vo.GroupBuyRecordVO;
import com.ixdeto.campaign.vo.GroupBuyResultVO;
import com.ixdeto.common.ServiceResp;

import java.util.List;
import java.util.Map;

/** Stand-in for the campaign system's group buying. */
public interface GroupBuyService {

    ServiceResp<Map<String, GroupBuyRecordVO>> listOwnerGroupBuyInfo(List<String> orderCodes);

    ServiceResp<GroupBuyResultVO> updateRecordState(String orderCode, Integer state);
}
