/*
 * A mutable bean with an inbound count and two text fields. Each is stored and returned as given,
 * with no parsing or checks.
 */
package com.ixdeto.pegasus.service.operation.vo.bc;

public class BcWmsMsg {
    /**
     * This is an Integer rather than an int, so an unset count stays null and can be told apart
     * from a real zero.
     */
    private Integer inboundNum;
    private String details;
    private String reponseTime;

    public Integer getInboundNum() {
        return inboundNum;
    }

    public void setInboundNum(Integer inboundNum) {
        this.inboundNum = inboundNum;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getReponseTime() {
        return reponseTime;
    }

    public void setReponseTime(String reponseTime) {
        this.reponseTime = reponseTime;
    }
}
