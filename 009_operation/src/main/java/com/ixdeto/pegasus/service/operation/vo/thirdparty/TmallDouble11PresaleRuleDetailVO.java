/*
 * Extends TmallDouble11PresaleRuleDetail with a list of TmallSplitShipmentRuleSkuVO. Each rule
 * detail line can therefore carry its own SKU entries.
 */
package com.ixdeto.pegasus.service.operation.vo.thirdparty;

import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleRuleDetail;
import java.util.List;

public class TmallDouble11PresaleRuleDetailVO extends TmallDouble11PresaleRuleDetail {
    private List<TmallSplitShipmentRuleSkuVO> skus;

    public List<TmallSplitShipmentRuleSkuVO> getSkus() {
        return skus;
    }

    public void setSkus(List<TmallSplitShipmentRuleSkuVO> skus) {
        this.skus = skus;
    }
}
