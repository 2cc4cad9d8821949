/*
 * Carries the filters and paging values of a produce-task query as nullable fields with plain
 * getters and setters. Every field starts null, and nothing here validates, defaults or
 * cross-checks them, so each getter returns exactly what was last set, or null.
 */
package com.ixdeto.pegasus.service.operation.domain;

import java.util.Date;
import java.util.List;

public class OpProduceTaskCond {
    private String packageCode;
    private String orderCode;
    private String outOrderCode;
    private String sku;
    /**
     * The source channel can be given as an id, a code or a code list; the class keeps all three
     * independent and does not reconcile them.
     */
    private Integer srcChannelId;
    private String srcChannelCode;
    private Integer cityId;
    private Integer status;
    /**
     * This is an Integer rather than a boolean, so null is a third state besides any value that is
     * set.
     */
    private Integer isRefused;
    private List<String> srcChannelCodeList;
    private List<String> targetChannelCodeList;
    /**
     * Nothing checks that startDate precedes endDate, and either may be null.
     */
    private Date startDate;
    private Date endDate;
    /**
     * currpage and pagenum are nullable Integers with no default or lower bound.
     */
    private Integer currpage;
    private Integer pagenum;

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOutOrderCode() {
        return outOrderCode;
    }

    public void setOutOrderCode(String outOrderCode) {
        this.outOrderCode = outOrderCode;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public Integer getSrcChannelId() {
        return srcChannelId;
    }

    public void setSrcChannelId(Integer srcChannelId) {
        this.srcChannelId = srcChannelId;
    }

    public String getSrcChannelCode() {
        return srcChannelCode;
    }

    public void setSrcChannelCode(String srcChannelCode) {
        this.srcChannelCode = srcChannelCode;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsRefused() {
        return isRefused;
    }

    public void setIsRefused(Integer isRefused) {
        this.isRefused = isRefused;
    }

    public List<String> getSrcChannelCodeList() {
        return srcChannelCodeList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getSrcChannelCodeList; the same holds for the target channel list.
     */
    public void setSrcChannelCodeList(List<String> srcChannelCodeList) {
        this.srcChannelCodeList = srcChannelCodeList;
    }

    public List<String> getTargetChannelCodeList() {
        return targetChannelCodeList;
    }

    public void setTargetChannelCodeList(List<String> targetChannelCodeList) {
        this.targetChannelCodeList = targetChannelCodeList;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * Date is mutable and kept by reference, so a caller that changes the passed Date changes this
     * condition too.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Integer getCurrpage() {
        return currpage;
    }

    public void setCurrpage(Integer currpage) {
        this.currpage = currpage;
    }

    public Integer getPagenum() {
        return pagenum;
    }

    public void setPagenum(Integer pagenum) {
        this.pagenum = pagenum;
    }
}
