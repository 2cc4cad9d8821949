/*
 * Declares nothing of its own; every field and method comes from BaseQueryCond.
 */
package com.ixdeto.pegasus.service.operation.cond;

import com.ixdeto.common.BaseQueryCond;

public class TmallStockMsgSynCond extends BaseQueryCond {
}
