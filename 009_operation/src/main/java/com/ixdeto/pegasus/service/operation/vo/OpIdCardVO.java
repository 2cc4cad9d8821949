/*
 * Subclasses OpIdCard and adds nothing, so instances carry only what OpIdCard defines.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpIdCard;

public class OpIdCardVO extends OpIdCard {
}
