/*
 * Subclasses OpProdLabel with an empty body, so it holds only inherited state.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpProdLabel;

public class OpProdLabelVO extends OpProdLabel {
}
