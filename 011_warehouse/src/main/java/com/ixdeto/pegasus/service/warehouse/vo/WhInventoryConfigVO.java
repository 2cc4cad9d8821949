/*
 * Adds two type codes, 1 and 2, to the inventory config model, and no fields.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhInventoryConfig;

public class WhInventoryConfigVO extends WhInventoryConfig{

    public static final Integer TYPE_SKU_STATUS = 1;
    public static final Integer TYPE_SKU_TYPE = 2;

}
