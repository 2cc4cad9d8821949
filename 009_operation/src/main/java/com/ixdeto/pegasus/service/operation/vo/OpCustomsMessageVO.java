/*
 * Subclasses OpCustomsMessage with no added fields or methods.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpCustomsMessage;

public class OpCustomsMessageVO extends OpCustomsMessage {
}
