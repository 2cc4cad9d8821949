package com.ixdeto.stock.service;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.stock.dto.SGroupbuyOccupyDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.vo.SOccupyResultVO;

import java.util.List;

/** Stand-in for the shop's stock system: the stock occupied by group buys. */
public interface SGroupbuyStockService {

    ServiceResp<List<SOccupyResultVO>> groupbuyOwnerOccupy(SGroupbuyOccupyDTO occupy);

    ServiceResp<List<SOccupyResultVO>> groupbuyParternerOccupy(SGroupbuyOccupyDTO occupy);

    ServiceResp<Boolean> releaseUnpaidGroupBuyOccupation(String groupBuyId);

    ServiceResp<Boolean> cancelGroupBuyOccupation(String groupBuyId, List<SStockReleaseDTO> releases);
}
