package com.ixdeto.salesorder.service;

/** Stand-in for the sales-order system's order service. */
public interface SoPsOrderService {

    Boolean removeRedis(String key);
}
