/*
 * Empty subclass of WhInventorySkuCategory; it adds no fields or methods.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhInventorySkuCategory;

public class WhInventorySkuCategoryVO extends WhInventorySkuCategory{

}
