/*
 * Holder of one trade from a payment query answer: total fee, trade number, payment time, refund
 * status, trade status and out trade number. The fee and the time stay unparsed strings, while the
 * two statuses are Integer codes that this class gives no meaning. Any field may be null.
 */
package com.ixdeto.pegasus.service.operation.pay.vo;

public class AliPayTradeVO {
    private String totalFee;
    private String tradeNo;
    private String gmtPayment;
    private Integer refundStatus;
    private Integer tradeStatus;
    private String outTradeNo;

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getGmtPayment() {
        return gmtPayment;
    }

    public void setGmtPayment(String gmtPayment) {
        this.gmtPayment = gmtPayment;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public Integer getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(Integer tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
