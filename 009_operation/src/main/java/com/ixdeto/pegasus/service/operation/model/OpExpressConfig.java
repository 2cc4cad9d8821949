/*
 * A plain mutable holder for one express configuration row: a code, type and status codes,
 * subscription settings, three timestamps and a free-text reason. It has no validation or
 * defaults, so every field stays null until its setter is called.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpExpressConfig {
    /**
     * The codes are boxed Integers. Comparing one to an int, or unboxing it, while it is still
     * null throws NullPointerException.
     */
    private Integer expressType;
    private String code;
    private Integer status;
    /**
     * The Date getters and setters store and return the same instance. Mutating a Date obtained
     * from getFinishTime therefore changes this object too.
     */
    private Date finishTime;
    private Date createTime;
    private Date packageTime;
    private Integer subscribeType;
    private Integer subscribeStatus;
    /**
     * Boxed Long, so an object that has never had setId called reports null rather than zero.
     */
    private Long id;
    private String unusualReason;

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getPackageTime() {
        return packageTime;
    }

    public void setPackageTime(Date packageTime) {
        this.packageTime = packageTime;
    }

    public Integer getSubscribeType() {
        return subscribeType;
    }

    public void setSubscribeType(Integer subscribeType) {
        this.subscribeType = subscribeType;
    }

    public Integer getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(Integer subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUnusualReason() {
        return unusualReason;
    }

    public void setUnusualReason(String unusualReason) {
        this.unusualReason = unusualReason;
    }
}
