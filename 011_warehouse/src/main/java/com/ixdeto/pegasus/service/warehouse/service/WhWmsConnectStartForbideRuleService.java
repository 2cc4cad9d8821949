/*
 * Declares connect-start forbid rules: listed by warehouse code filtered on an enable flag,
 * fetched by id with a full flag, saved, switched on or off by an Integer enable value, and,
 * through a no-argument method, disabled when expired.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectStartForbideRuleVO;

import java.util.List;

public interface WhWmsConnectStartForbideRuleService {

    List<WhWmsConnectStartForbideRuleVO> findConnectStartForbideRule(String warehouseCode, boolean enable);

    void disableExpireConnectStartForbideRule();

    WhWmsConnectStartForbideRuleVO findConnectStartForbideRule(Long id, boolean full);

    boolean saveConnectStartForbideRule(WhWmsConnectStartForbideRuleVO whWmsConnectStartForbideRuleVO);

    boolean enableDisableConnectStartForbideRule(Long id, Integer enable);
}
