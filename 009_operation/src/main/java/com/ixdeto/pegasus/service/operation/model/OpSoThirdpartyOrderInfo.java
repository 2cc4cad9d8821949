/*
 * Holds the order type, the thirdpartyOrderCode and the pay time recorded for one salesOrderId.
 * The class only stores values. OpSoThirdpartyOrderInfoExample looks rows up by salesOrderId
 * alone.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpSoThirdpartyOrderInfo {
    private Long salesOrderId;
    private Integer orderType;
    /**
     * Kept as a String, so codes keep any leading zeros and letters exactly as received.
     */
    private String thirdpartyOrderCode;
    private Date payTime;

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getThirdpartyOrderCode() {
        return thirdpartyOrderCode;
    }

    public void setThirdpartyOrderCode(String thirdpartyOrderCode) {
        this.thirdpartyOrderCode = thirdpartyOrderCode;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }
}
