package com.ixdeto.commdata.vo.fts.response;

import java.io.Serializable;

/** Stand-in for the flash-delivery (FTS) platform's fee of an order, in fen. */
public class FtsOrderCalculateDataResponseVO implements Serializable {

    private String orderNumber;
    private String totalFee;
    private String totalFeeAfterSave;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getTotalFeeAfterSave() {
        return totalFeeAfterSave;
    }

    public void setTotalFeeAfterSave(String totalFeeAfterSave) {
        this.totalFeeAfterSave = totalFeeAfterSave;
    }
}
