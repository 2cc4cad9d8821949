/*
 * Answer of a payment order query: total fee, transaction id, end time, result code and trade
 * state. Only the fee is numeric. The time and both codes stay strings, so any check of a result
 * code is a string comparison. A new instance has every field null.
 */
package com.ixdeto.pegasus.service.operation.pay.vo;

import java.math.BigDecimal;

public class WeiXinVO {
    private BigDecimal totalFee;
    private String transactionId;
    private String timeEnd;
    private String resultCode;
    private String tradeState;

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getTradeState() {
        return tradeState;
    }

    public void setTradeState(String tradeState) {
        this.tradeState = tradeState;
    }
}
