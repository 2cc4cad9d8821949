package com.ixdeto.pegasus.service.operation.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

/**
 * <p>描述：</p>
 * 商品配送区域条件
 *
 */
public class OpProdCanDeliveryCond extends BaseQueryCond {
}
