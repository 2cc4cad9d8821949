/*
 * Adds nothing to OpTransBtChnSku, so an instance has only the inherited members.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpTransBtChnSku;

public class OpTransBtChnSkuVO extends OpTransBtChnSku {
}
