package com.taobao.api.domain;

import java.util.Date;

/** Stand-in for the Taobao open-platform SDK: a trade (order) of the shop. */
public class Trade {

    /**
     * Only four fields here; the Taobao SDK's Trade has many more.
     */
    private Long tid;
    private String status;
    private String payment;
    private Date payTime;

    public Long getTid() {
        return tid;
    }

    public void setTid(Long tid) {
        this.tid = tid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }
}
