package com.ixdeto.exchange.service;

import com.ixdeto.common.ServiceResp;

/** Stand-in for the exchange system's point exchange records. */
public interface ExchangeService {

    ServiceResp<Boolean> cancelExchgRecord(String orderCode);
}
