/*
 * Bundles a replenishment rule with its blacklist entries and house-type entries, plus a rule
 * state, SKU code and id, as getters and setters over WhWmsReplenishRule.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishRule;
import java.util.List;

public class WhWmsReplenishRuleVO extends WhWmsReplenishRule {

    /**
     * Both child lists are held by reference and start as null, so callers get null rather than an
     * empty list when none were set.
     */
    private List<WhWmsReplenishRuleBlacklistVO> ruleBlacklistVOs;

    private List<WhWmsReplenishRuleHousetypeVO> ruleHousetypeVOs;

    /**
     * ruleState is a boxed Integer, and no constants for it are declared here.
     */
    private Integer ruleState;

    private String skuCode;

    private Long id;

    public List<WhWmsReplenishRuleBlacklistVO> getRuleBlacklistVOs() {
        return ruleBlacklistVOs;
    }

    public void setRuleBlacklistVOs(List<WhWmsReplenishRuleBlacklistVO> ruleBlacklistVOs) {
        this.ruleBlacklistVOs = ruleBlacklistVOs;
    }

    public List<WhWmsReplenishRuleHousetypeVO> getRuleHousetypeVOs() {
        return ruleHousetypeVOs;
    }

    public void setRuleHousetypeVOs(List<WhWmsReplenishRuleHousetypeVO> ruleHousetypeVOs) {
        this.ruleHousetypeVOs = ruleHousetypeVOs;
    }

    public Integer getRuleState() {
        return ruleState;
    }

    public void setRuleState(Integer ruleState) {
        this.ruleState = ruleState;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
