/*
 * A subclass of the consumable SKU model that adds no members.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConsumableSku;

public class WhWmsConsumableSkuVO extends WhWmsConsumableSku {
}
