/*
 * Subclasses OpIdCardLog without adding fields or methods, so it holds only inherited state.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpIdCardLog;

public class OpIdCardLogVO extends OpIdCardLog {
}
