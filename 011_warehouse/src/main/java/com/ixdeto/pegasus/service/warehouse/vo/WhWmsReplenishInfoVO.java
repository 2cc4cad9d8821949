/*
 * Adds two Integer code constants to WhWmsReplenishInfo: a reference type and a finished state.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishInfo;

public class WhWmsReplenishInfoVO extends WhWmsReplenishInfo {

    public static final Integer REF_TYPE_MOVE_STOCK = 1;//移库单

    public static final Integer STATES_REPLENISH_FINISHED = 2;//补货完成
}
