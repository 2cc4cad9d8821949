package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.io.Serializable;

/**
 * WMS盘点 扩展Condition--补充查询条件写这里
 */
public class WhWmsTakeStockCond extends BaseQueryCond implements Serializable {

}
