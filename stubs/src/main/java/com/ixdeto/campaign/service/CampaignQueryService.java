package com.ixdeto.campaign.service;

import com.ixdeto.campaign.vo.CampaignProductVO;
import com.ixdeto.campaign.vo.CampaignVO;
import com.ixdeto.common.ServiceResp;

import java.util.List;
import java.util.Map;

/** Stand-in for the campaign system's queries. */
public interface CampaignQueryService {

    ServiceResp<Map<String, CampaignVO>> getCampaignByCodes(List<String> codes);

    List<CampaignProductVO> getCampaignProductByCodes(List<String> codes);

    ServiceResp<Boolean> checkCampaignValidity(String code);
}
