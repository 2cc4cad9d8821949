/*
 * Finds connect activity rules by condition as a list or as a Pagination page, both taking an
 * isLoadLogisticsVO flag. It also loads one rule by Long id, saves one rule, and sets a rule's
 * Integer status by id.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsConnectActiveRuleCond;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectActivityRuleVO;

import java.util.List;

import page.Pagination;

public interface WhWmsConnectActivityRuleService {

    List<WhWmsConnectActivityRuleVO> findConnectActivityRuleByCond(WhWmsConnectActiveRuleCond cond, boolean isLoadLogisticsVO);

    Pagination<WhWmsConnectActivityRuleVO> findConnectActivityRuleByCondPage(WhWmsConnectActiveRuleCond cond, boolean isLoadLogisticsVO);

    WhWmsConnectActivityRuleVO findConnectActivityRule(Long id);

    boolean saveConnectActivityRule(WhWmsConnectActivityRuleVO whWmsConnectActivityRuleVO);

    /**
     * A single method serves both enable and disable; the Integer status passed in is what
     * distinguishes them.
     */
    boolean enableDisableConnectActivityRule(Long id, Integer status);
}
