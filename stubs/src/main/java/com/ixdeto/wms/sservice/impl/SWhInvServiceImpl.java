package com.ixdeto.wms.sservice.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.exception.BusinessException;
import com.ixdeto.pegasus.service.warehouse.service.WhAllotService;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.service.WhJitPackageSkuReferenceService;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvVO;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyAfterReleaseResultVO;
import com.ixdeto.wms.sservice.SWhInvService;
import com.ixdeto.wms.vo.WhStockReleaseOccupyVO;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** Stand-in for the shop's warehouse system (WMS): its stock service, handing on to the warehouse part and the stock system. */
@Service("sWhInvService")
public class SWhInvServiceImpl implements SWhInvService {

    @Autowired
    @Lazy
    private WhInvService whInvService;

    @Autowired
    @Lazy
    private WhAllotService whAllotService;

    @Autowired
    @Lazy
    private WhJitPackageSkuReferenceService whJitPackageSkuReferenceService;

    @Autowired
    @Lazy
    private SStockService sStockService;

    @Override
    public Map<String, WhInvVO> findCanUseQttBySkuCodesAndWarehouseCode(List<String> skuCodes, String warehouseCode) {
        return whInvService.findCanUseQttBySkuCodesAndWarehouseCode(skuCodes, warehouseCode);
    }

    /**
     * Creates the allotments, releases and then makes the occupations (a shortage throws), and keeps the JIT references.
     * A checked failure of the warehouse part comes back unchecked, as the remote call's callers expect.
     */
    @Override
    @Transactional
    public void processStockReleaseOccupy(WhStockReleaseOccupyVO change) {
        if (change.getWhAllotRcdList() != null && !change.getWhAllotRcdList().isEmpty()) {
            try {
                whAllotService.createAllotRcdByList(change.getWhAllotRcdList());
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
        ServiceResp<SOccupyAfterReleaseResultVO> resp = sStockService.occupyAfterRelease(change.getOccupyVOList(), change.getReleaseList());
        if (resp.isFailure()) {
            throw new BusinessException(resp.getRespCode(), resp.getRespMsg());
        }
        if (change.getJitPackageSkuRefList() != null && !change.getJitPackageSkuRefList().isEmpty()) {
            whJitPackageSkuReferenceService.createWhJitPackageSkuReference(change.getJitPackageSkuRefList());
        }
    }
}
