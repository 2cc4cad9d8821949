/*
 * Holds a String-to-Integer map, named for SKU quantities, which is stored and returned as the
 * same reference without copying.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.Map;

public class WhWmsConnectStartActiveConditionVO {

    private Map<String, Integer> skuQuantiyMap;

    public Map<String, Integer> getSkuQuantiyMap() {
        return skuQuantiyMap;
    }

    public void setSkuQuantiyMap(Map<String, Integer> skuQuantiyMap) {
        this.skuQuantiyMap = skuQuantiyMap;
    }
}
