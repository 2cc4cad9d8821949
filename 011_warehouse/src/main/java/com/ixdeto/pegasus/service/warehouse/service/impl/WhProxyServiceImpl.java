/*
 * Runs two steps from other warehouse services inside one transaction that rolls back on any
 * exception, checked ones included. First the command service creates and finishes the given
 * commands, then the inventory service occupies stock for the given occupation rows. Each step
 * runs only when its list is not empty. The method returns true once both have run without
 * throwing.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.service.WhProxyService;
import com.ixdeto.pegasus.util.comm.EmptyUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Runs the steps of other warehouse services through their beans, in one transaction.
 */
@Service("whProxyService")
public class WhProxyServiceImpl implements WhProxyService {

    @Autowired
    private WhCommandService whCommandService;

    @Autowired
    private WhInvService whInvService;

    /**
     * First creates and finishes the commands, then occupies the stock.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean firstMethodCreateCommandThenFinishAnotherMethodOccupy(List<WhCommand> commandList, List<WhInvOccupy> invList) throws Exception {
        if (EmptyUtil.isNotEmpty(commandList)) {
            whCommandService.createCommandsThenFinish(commandList);
        }
        // Occupying runs even when no commands were given, and the reverse also holds. With both
        // lists empty nothing is called and true is still returned.
        if (EmptyUtil.isNotEmpty(invList)) {
            whInvService.occupy(invList);
        }
        return true;
    }
}
