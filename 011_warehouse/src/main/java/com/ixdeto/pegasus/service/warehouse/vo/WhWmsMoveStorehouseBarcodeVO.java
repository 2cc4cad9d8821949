/*
 * Gives WhWmsMoveStorehouseBarcode a VO type that inherits every member unchanged.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveStorehouseBarcode;

public class WhWmsMoveStorehouseBarcodeVO extends WhWmsMoveStorehouseBarcode {
}
