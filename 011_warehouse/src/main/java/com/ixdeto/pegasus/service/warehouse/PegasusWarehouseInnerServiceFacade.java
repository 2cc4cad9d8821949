package com.ixdeto.pegasus.service.warehouse;

import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The warehouse jobs that other parts call in-process. The warehouse services live in the
 * operation context (pegasus-service-operation/spring.xml), so getInstance() builds nothing: the
 * services are looked up there when a job runs, which starts that context once if no one has.
 */
public class PegasusWarehouseInnerServiceFacade {

    private static final PegasusWarehouseInnerServiceFacade INSTANCE = new PegasusWarehouseInnerServiceFacade();

    private PegasusWarehouseInnerServiceFacade() {
    }

    public static PegasusWarehouseInnerServiceFacade getInstance() {
        return INSTANCE;
    }

    /**
     * Releases campaign holds, found by occupy type and reference code.
     */
    public void deleteCampaignOccupation(List<WhReleaseOccupationVO> releaseList) {
        whInvService().deleteCampaignOccupation(releaseList);
    }

    /**
     * Holds each item's quantity, or the usable stock of its SKU in its warehouse when that is
     * less; items without usable stock hold nothing.
     */
    public List<Long> occupyLeast(List<WhInvOccupy> occupyList) {
        WhInvService whInvService = whInvService();
        List<WhInvOccupy> toOccupy = new ArrayList<WhInvOccupy>();
        for (WhInvOccupy occupy : occupyList) {
            WhInvVO inv = whInvService.findCanUseQttBySkuCodeAndWarehouseCode(occupy.getSkuCode(), occupy.getWarehouseCode());
            int canUse = inv == null || inv.getCanUseInv() == null ? 0 : inv.getCanUseInv();
            if (canUse > 0) {
                occupy.setQuantity(Math.min(occupy.getQuantity(), canUse));
                toOccupy.add(occupy);
            }
        }
        return toOccupy.isEmpty() ? new ArrayList<Long>() : whInvService.occupy(toOccupy);
    }

    private static WhInvService whInvService() {
        PegasusOperationServiceFacade.getInstance();
        return PegasusOperationServiceFacade.getBean(WhInvService.class);
    }
}
