/*
 * Adds nothing to TmallDouble11PresaleOrder; it is that model under another type name.
 */
package com.ixdeto.pegasus.service.operation.vo.thirdparty;

import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleOrder;

public class TmallDouble11PresaleOrderVO extends TmallDouble11PresaleOrder {
}
