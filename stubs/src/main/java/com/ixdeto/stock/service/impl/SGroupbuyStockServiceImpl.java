package com.ixdeto.stock.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.stock.dto.SGroupbuyOccupyDTO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.enums.SStockErrorCodeEnum;
import com.ixdeto.stock.service.SGroupbuyStockService;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyResultVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the shop's stock system, in memory: a group buy's orders occupy stock through
 * SStockService under the group's id; a shortage answers the code of GROUPBUY_START_STOCK_NOT_ENOUGH.
 */
@Service("sGroupbuyStockService")
public class SGroupbuyStockServiceImpl implements SGroupbuyStockService {

    private final Map<String, List<String>> referenceCodes = new HashMap<>();

    @Autowired
    private SStockService stockService;

    private synchronized ServiceResp<List<SOccupyResultVO>> occupy(SGroupbuyOccupyDTO dto) {
        if (dto.getReferenceCode() != null) {
            dto.getOccupyList().forEach(o -> o.setReferenceCode(dto.getReferenceCode()));
        }
        ServiceResp<List<SOccupyResultVO>> resp = stockService.occupy(dto.getOccupyList());
        if (resp.isFailure()) {
            ServiceResp<List<SOccupyResultVO>> failed = SStockServiceImpl.fail(SStockErrorCodeEnum.GROUPBUY_START_STOCK_NOT_ENOUGH, resp.getRespMsg());
            failed.setErrorData(resp.getErrorData());
            return failed;
        }
        List<String> codes = referenceCodes.computeIfAbsent(dto.getGroupbuyInfo().getGroupbuyId(), id -> new ArrayList<>());
        for (SStockOccupyDTO o : dto.getOccupyList()) {
            codes.add(o.getReferenceCode());
        }
        return resp;
    }

    @Override
    public ServiceResp<List<SOccupyResultVO>> groupbuyOwnerOccupy(SGroupbuyOccupyDTO dto) {
        return occupy(dto);
    }

    @Override
    public ServiceResp<List<SOccupyResultVO>> groupbuyParternerOccupy(SGroupbuyOccupyDTO dto) {
        return occupy(dto);
    }

    /** Frees what the group's orders still occupy. */
    @Override
    public synchronized ServiceResp<Boolean> releaseUnpaidGroupBuyOccupation(String groupBuyId) {
        List<SStockReleaseDTO> releases = new ArrayList<>();
        for (String code : referenceCodes.getOrDefault(groupBuyId, new ArrayList<>())) {
            SStockReleaseDTO release = new SStockReleaseDTO();
            release.setReferenceCode(code);
            releases.add(release);
        }
        stockService.release(releases);
        referenceCodes.remove(groupBuyId);
        return ServiceResp.newInstanceSuccess(!releases.isEmpty());
    }

    @Override
    public synchronized ServiceResp<Boolean> cancelGroupBuyOccupation(String groupBuyId, List<SStockReleaseDTO> releases) {
        stockService.release(releases);
        referenceCodes.remove(groupBuyId);
        return ServiceResp.newInstanceSuccess(true);
    }
}
