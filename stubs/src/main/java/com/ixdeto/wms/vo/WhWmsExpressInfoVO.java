package com.ixdeto.wms.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsExpressInfo;

/** Stand-in for the shop's warehouse system (WMS): an express company, the warehouse's own WhWmsExpressInfo. */
public class WhWmsExpressInfoVO extends WhWmsExpressInfo {
}
