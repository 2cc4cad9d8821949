package com.ixdeto.wms.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhCustomizatonParam;

/** Stand-in for the shop's warehouse system (WMS): the production capacity of a customization type, the warehouse's own WhCustomizatonParam. */
public class WhCustomizatonParamVO extends WhCustomizatonParam {
}
