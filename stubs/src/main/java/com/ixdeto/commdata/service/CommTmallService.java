package com.ixdeto.commdata.service;

import com.ixdeto.tmall.dto.TmallTbTradeDTO;
import com.taobao.api.response.ItemQuantityUpdateResponse;

/** Stand-in for the common-data system's Tmall calls (through the Taobao open platform). */
public interface CommTmallService {

    Long getSkuNumIid(String skuCode, String channelCode);

    int getSkuQuantity(String outerId, String channelCode, Long numIid);

    ItemQuantityUpdateResponse synCommodityStocks(String channelCode, Long numIid, String outerId, long quantity);

    TmallTbTradeDTO getTmallOrderByTid(Long tid);
}
