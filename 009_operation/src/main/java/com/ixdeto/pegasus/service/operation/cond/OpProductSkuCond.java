package com.ixdeto.pegasus.service.operation.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

/**
 * @see 商品SKU查询服务 条件.
 */
public class OpProductSkuCond extends BaseQueryCond {

}
