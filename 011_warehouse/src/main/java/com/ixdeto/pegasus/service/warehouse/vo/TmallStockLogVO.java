/*
 * Subclasses TmallStockLog and adds no members, so it carries exactly the model's state.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.TmallStockLog;

public class TmallStockLogVO extends TmallStockLog {
}
