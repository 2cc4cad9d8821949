/*
 * Declares one refresh operation that reports failure through a checked Exception.
 */
package com.ixdeto.pegasus.service.operation.service;

public interface OpRefreshRedisService{
    void refreshMDData() throws Exception;
}
