/*
 * Adds two display names to the replenish-rule blacklist model: a second-level category name and a
 * SKU name. Both are plain fields that callers fill; nothing derives them from the inherited data.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishRuleBlacklist;

import java.io.Serializable;

public class WhWmsReplenishRuleBlacklistVO extends WhWmsReplenishRuleBlacklist implements Serializable {
    
    private String secondCategoryName;
    
    private String skuName;

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }
}
