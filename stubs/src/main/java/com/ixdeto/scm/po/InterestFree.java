package com.ixdeto.scm.po;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the shop's supply-chain system (SCM): a free-postage right. */
public class InterestFree implements Serializable {

    private Integer id;
    private String name;
    private Integer productScope;
    private Integer useTimeType;
    private Date useBeginDate;
    private Date useEndDate;
    private Integer provideAfterDay;
    private Integer freePostNum;
    private Integer receiveNum;
    private Integer signReceiveNum;
    private Integer receivedTotal;
    private Integer crossBorderFlag;
    private String accessWay;
    private String createUser;
    private Date createTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getProductScope() {
        return productScope;
    }

    public void setProductScope(Integer productScope) {
        this.productScope = productScope;
    }

    public Integer getUseTimeType() {
        return useTimeType;
    }

    public void setUseTimeType(Integer useTimeType) {
        this.useTimeType = useTimeType;
    }

    public Date getUseBeginDate() {
        return useBeginDate;
    }

    public void setUseBeginDate(Date useBeginDate) {
        this.useBeginDate = useBeginDate;
    }

    public Date getUseEndDate() {
        return useEndDate;
    }

    public void setUseEndDate(Date useEndDate) {
        this.useEndDate = useEndDate;
    }

    public Integer getProvideAfterDay() {
        return provideAfterDay;
    }

    public void setProvideAfterDay(Integer provideAfterDay) {
        this.provideAfterDay = provideAfterDay;
    }

    public Integer getFreePostNum() {
        return freePostNum;
    }

    public void setFreePostNum(Integer freePostNum) {
        this.freePostNum = freePostNum;
    }

    public Integer getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(Integer receiveNum) {
        this.receiveNum = receiveNum;
    }

    public Integer getSignReceiveNum() {
        return signReceiveNum;
    }

    public void setSignReceiveNum(Integer signReceiveNum) {
        this.signReceiveNum = signReceiveNum;
    }

    public Integer getReceivedTotal() {
        return receivedTotal;
    }

    public void setReceivedTotal(Integer receivedTotal) {
        this.receivedTotal = receivedTotal;
    }

    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    public void setCrossBorderFlag(Integer crossBorderFlag) {
        this.crossBorderFlag = crossBorderFlag;
    }

    public String getAccessWay() {
        return accessWay;
    }

    public void setAccessWay(String accessWay) {
        this.accessWay = accessWay;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
