package com.ixdeto.privilege.service;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.privilege.vo.InterestGoodsGiveVO;

/** Stand-in for the privilege system's goods benefits. */
public interface InterestGoodsService {

    ServiceResp<InterestGoodsGiveVO> giveInterestGoods(int memberId, Integer interestGoodsId, Integer quantity);
}
