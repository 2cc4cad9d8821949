package com.ixdeto.card.service;

import com.ixdeto.card.dto.GiftCardConsumeDTO;
import com.ixdeto.card.dto.GiftCardConsumeInfoDTO;
import com.ixdeto.card.dto.GiftCardDTO;
import com.ixdeto.common.ServiceResp;

import java.util.List;

/** Stand-in for the gift-card system's card service. */
public interface GiftCardService {

    ServiceResp<Boolean> validationCard(GiftCardConsumeDTO dto);

    ServiceResp<Boolean> consumeCard(GiftCardConsumeDTO dto);

    ServiceResp<Boolean> reBackCard(GiftCardConsumeDTO dto);

    List<GiftCardConsumeInfoDTO> queryConsumeRecordByBusinessNo(String businessNo);

    List<GiftCardDTO> sortCardByExpireDate(List<String> cardNos);
}
