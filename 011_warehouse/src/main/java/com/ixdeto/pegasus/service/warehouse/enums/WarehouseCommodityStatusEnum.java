/*
 * Pairs three damage grades with the commodity-status codes that WhWarehouseVO defines and with a
 * display label, so callers can go from grade to stored code or shown text.
 */
package com.ixdeto.pegasus.service.warehouse.enums;

import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;

public enum WarehouseCommodityStatusEnum {
    LIGHT_RESIDUE(WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED, "轻残品"),
    MIDDLE_RESIDUE(WhWarehouseVO.COMMODITY_STATUS_FOR_MODERATE_DAMAGED, "中残品"),
    HEAVY_RESIDUE(WhWarehouseVO.COMMODITY_STATUS_FOR_SEVERE_DAMAGED, "重残品");

    /**
     * Taken straight from the WhWarehouseVO constant at enum initialisation.
     */
    private final Integer key;
    private final String value;

    WarehouseCommodityStatusEnum(Integer key, String value) {
        this.key = key;
        this.value = value;
    }

    public Integer getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
