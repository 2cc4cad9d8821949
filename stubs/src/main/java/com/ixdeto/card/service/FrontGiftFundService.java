package com.ixdeto.card.service;

import com.ixdeto.card.dto.GiftFundConsumeDTO;
import com.ixdeto.card.enums.GiftFundConsumeTypeEnum;
import com.ixdeto.card.vo.GiftFundRecordVO;
import com.ixdeto.card.vo.GiftFundVO;
import com.ixdeto.common.ServiceResp;

import java.util.List;

/** Stand-in for the gift-card system's member funds. */
public interface FrontGiftFundService {

    ServiceResp<List<GiftFundRecordVO>> queryFundRecord(String orderNo);

    ServiceResp<GiftFundRecordVO> queryFundRecord(String orderNo, GiftFundConsumeTypeEnum type);

    ServiceResp<GiftFundVO> queryFundBalance(Long memberId, String activityCode);

    ServiceResp<List<GiftFundRecordVO>> consumeFund(GiftFundConsumeDTO dto);
}
