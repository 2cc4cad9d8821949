/*
 * Query condition that narrows shelf-SKU lookups to a list of SKU codes on top of the
 * BaseQueryCond fields.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;
import java.util.List;

public class WhWmsShelvesSkuInfoCond extends BaseQueryCond {

    /**
     * Left null unless set.
     */
    private List<String> skuCodes;

    public List<String> getSkuCodes() {
        return skuCodes;
    }

    public void setSkuCodes(List<String> skuCodes) {
        this.skuCodes = skuCodes;
    }
}
