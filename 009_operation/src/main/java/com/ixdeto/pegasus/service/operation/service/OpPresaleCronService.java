/*
 * Declares two presale cron jobs: converting SKUs and emailing buyers for a year-month.
 */
package com.ixdeto.pegasus.service.operation.service;

public interface OpPresaleCronService {
    /**
     * 预售SKU转化
     */
    Boolean convertPresaleSku(Long threadCount);
    Boolean sendPreSaleEmailToBuyer(String yearMonth);
}
