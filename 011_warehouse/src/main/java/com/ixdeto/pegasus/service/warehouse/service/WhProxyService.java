/*
 * Takes a WhCommand list and a WhInvOccupy list together, returns a boolean, and may throw any
 * checked Exception, which callers must handle or declare.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy;

import java.util.List;

public interface WhProxyService {

    boolean firstMethodCreateCommandThenFinishAnotherMethodOccupy(List<WhCommand> commandList, List<WhInvOccupy> invList) throws Exception;

}
