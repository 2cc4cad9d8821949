/*
 * Declares connect start rules: found by warehouse code and Integer type, optionally with a
 * Boolean full flag, or by id with a primitive full flag; saved in a general form or specifically
 * for channel or shelves area; deleted by id.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectStartRuleVO;

import java.util.List;

public interface WhWmsConnectStartRuleService {

    List<WhWmsConnectStartRuleVO> findConnectStartRule(String warehouseCode, Integer type);

    List<WhWmsConnectStartRuleVO> findConnectStartRule(String warehouseCode, Integer type, Boolean full);

    WhWmsConnectStartRuleVO findConnectStartRule(Long id, boolean full);

    boolean saveConnectStartRule(WhWmsConnectStartRuleVO whWmsConnectStartRuleVO);

    boolean saveConnectStartRuleForChannel(WhWmsConnectStartRuleVO whWmsConnectStartRuleVO);

    boolean saveConnectStartRuleForShelvesArea(WhWmsConnectStartRuleVO whWmsConnectStartRuleVO);

    boolean delConnectStartRule(Long id);
}
