/*
 * Maps a channel alias code to its channel code string.
 */
package com.ixdeto.pegasus.service.operation.service;

public interface OpCpsChannelService {
    public String getCodeByAlisaCode(String aliasCode);
}
