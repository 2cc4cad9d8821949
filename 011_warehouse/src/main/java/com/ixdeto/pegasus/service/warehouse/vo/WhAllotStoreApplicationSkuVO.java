/*
 * Subclasses WhAllotStoreApplicationSku without adding any fields or methods.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhAllotStoreApplicationSku;

public class WhAllotStoreApplicationSkuVO extends WhAllotStoreApplicationSku {
}
