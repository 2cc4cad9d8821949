/*
 * Adds nothing to TmallDouble11PresaleSku; it serves as the element type of the skus lists.
 */
package com.ixdeto.pegasus.service.operation.vo.thirdparty;

import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleSku;

public class TmallSplitShipmentRuleSkuVO extends TmallDouble11PresaleSku {
}
