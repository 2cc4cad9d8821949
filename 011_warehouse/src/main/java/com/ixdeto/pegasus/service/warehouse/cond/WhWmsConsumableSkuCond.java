/*
 * Adds no fields or methods of its own to BaseQueryCond.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

public class WhWmsConsumableSkuCond extends BaseQueryCond {
}
