/*
 * Two handover operations on one WhCommand: one reports a boolean, the other returns nothing.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.model.WhCommand;

/**
 * wms交接指令
 */

public interface WhWmsCommandHandoverService {
    boolean commandHandover(WhCommand whCommandQuery);

    void processSubmitCommandHandover(WhCommand whCommandQuery);
}
