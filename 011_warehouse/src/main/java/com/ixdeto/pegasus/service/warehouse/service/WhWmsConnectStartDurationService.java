/*
 * Declares connect start duration entries: a warehouse code yields a list of them, an id yields
 * one, and save and delete each report success as a boolean.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectStartDurationVO;

import java.util.List;

public interface WhWmsConnectStartDurationService {

    List<WhWmsConnectStartDurationVO> findConnectStartDuration(String warehouseCode);

    WhWmsConnectStartDurationVO findConnectStartDuration(Long id);

    boolean saveConnectStartDuration(WhWmsConnectStartDurationVO durationVO);

    boolean delConnectStartDuration(Long id);
}
