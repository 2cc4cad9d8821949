/*
 * Finds shelves needing replenishment for a warehouse code and biz id. The WhWmsHouseShelvesVO
 * items it returns are the type processReplenish takes, one shelf per call.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface WhWmsReplenishService {

    public List<WhWmsHouseShelvesVO> findNeedToReplenishShelves(String warehouseCode,
                                                                Integer bizId);

    @Transactional
    public void processReplenish(WhWmsHouseShelvesVO houseShelvesVO);
}
