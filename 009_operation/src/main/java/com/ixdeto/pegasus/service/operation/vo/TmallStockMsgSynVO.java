package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.TmallStockMsgSyn;

/**
 *    同步库存消息表数据展现对象
 * 
 */
public class TmallStockMsgSynVO extends TmallStockMsgSyn {

}
