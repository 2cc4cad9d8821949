/*
 * Subclasses OpProdDynmCont with an empty body, adding no members.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpProdDynmCont;

public class OpProdDynmContVO extends OpProdDynmCont {
}
