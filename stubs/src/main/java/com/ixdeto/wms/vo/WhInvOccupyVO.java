package com.ixdeto.wms.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy;

/** Stand-in for the shop's warehouse system (WMS): a stock occupation, the warehouse's own WhInvOccupy. */
public class WhInvOccupyVO extends WhInvOccupy {
}
