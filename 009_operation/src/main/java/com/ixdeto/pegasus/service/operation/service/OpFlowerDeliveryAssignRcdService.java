/*
 * Declares a single insert of an OpFlowerDeliveryAssignRcd record that reports success as a
 * boolean.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpFlowerDeliveryAssignRcd;

public interface OpFlowerDeliveryAssignRcdService {
    
    boolean insert(OpFlowerDeliveryAssignRcd record);
}
