/*
 * Gives WhWmsMoveStorehouse a VO type, adding no members of its own.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveStorehouse;

public class WhWmsMoveStorehouseVO extends WhWmsMoveStorehouse {
}
