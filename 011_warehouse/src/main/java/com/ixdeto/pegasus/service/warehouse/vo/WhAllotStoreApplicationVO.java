/*
 * Subclasses WhAllotStoreApplication and adds no members, so it has only the model's state.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhAllotStoreApplication;

public class WhAllotStoreApplicationVO extends WhAllotStoreApplication {
}
