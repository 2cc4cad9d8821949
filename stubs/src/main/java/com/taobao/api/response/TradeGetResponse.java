package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.Trade;

/** Stand-in for the Taobao open-platform SDK: the answer of taobao.trade.get. */
public class TradeGetResponse extends TaobaoResponse {

    private Trade trade;

    public Trade getTrade() {
        return trade;
    }

    public void setTrade(Trade trade) {
        this.trade = trade;
    }
}
