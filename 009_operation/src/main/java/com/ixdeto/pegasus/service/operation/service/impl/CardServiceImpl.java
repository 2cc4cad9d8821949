/*
 * Looks up a member's free-postage card by passing the member code and the FREE_POSTAGE_CARD type
 * id to CardMapper. A null, empty or whitespace-only code skips the query.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.dao.CardMapper;
import com.ixdeto.pegasus.service.operation.enums.CardsTypeEnum;
import com.ixdeto.pegasus.service.operation.service.CardService;
import com.ixdeto.pegasus.service.operation.vo.CardVO;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CardServiceImpl implements CardService{

    private static final Logger logger = LoggerFactory.getLogger(CardServiceImpl.class);

    @Autowired
    private CardMapper cardMapper;

    @Override
    public CardVO ifUserValidFeePostageCard(String memberCode) {
        logger.info("判断这个用户有没有免邮卡  memberCode = {}", memberCode);

        // Stays null when memberCode is blank. Otherwise the mapper's result is returned as is, so
        // callers must handle a null result either way.
        CardVO cardVO = null;
        if (StringUtils.isNotBlank(memberCode)) {
            cardVO = cardMapper.ifUserWithFreePostageCard(memberCode, CardsTypeEnum.FREE_POSTAGE_CARD.getId());
        }
        return cardVO;
    }
}
