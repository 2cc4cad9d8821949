/*
 * Declares reads and saves for two per-warehouse connect-start settings, a count config and a rule
 * config: each can be fetched for one warehouse code, listed in full, or saved with a boolean
 * result.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectStartCountConfigVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectStartRuleConfigVO;

import java.util.List;

public interface WhWmsConnectStartConfigService {

    WhWmsConnectStartCountConfigVO findConnectStartCountConfig(String warehouseCode);

    List<WhWmsConnectStartCountConfigVO> findAllConnectStartCountConfig();

    boolean saveConnectStartCountConfig(WhWmsConnectStartCountConfigVO whWmsConnectStartCountConfigVO);

    WhWmsConnectStartRuleConfigVO findConnectStartRuleConfig(String warehouseCode);

    List<WhWmsConnectStartRuleConfigVO> findAllConnectStartRuleConfig();

    boolean saveConnectStartRuleConfig(WhWmsConnectStartRuleConfigVO whWmsConnectStartRuleConfigVO);
}
