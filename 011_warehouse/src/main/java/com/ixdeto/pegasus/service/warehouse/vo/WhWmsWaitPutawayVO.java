/*
 * Extends a wait-putaway record through getters and setters with SKU and command codes, dates, a
 * remark, status values, a list of WhWmsStartPutawayVO entries and paging values. Every field is a
 * reference type, so all start null. Nothing here checks or links the fields.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsWaitPutaway;
import java.util.Date;
import java.util.List;

public class WhWmsWaitPutawayVO extends WhWmsWaitPutaway {

    private String skuCode;

    /**
     * cancelFlag and putawayStatus are boxed Integers with no constants declared here, so compare
     * them with equals.
     */
    private Integer cancelFlag;

    private String commandCode;

    private Date createTime;

    /**
     * createUserId is an Integer here, while WhWmsManualInOutVO, WhWmsMoveStockVO and
     * WhWmsPrdcJobTaskVO hold it as Long, so passing a user id between them needs a conversion.
     */
    private Integer createUserId;

    /**
     * expirationDate, prodDate and createTime are mutable Date objects returned by reference, so
     * changing a returned Date changes this record.
     */
    private Date expirationDate;

    private Integer inOutType;

    private Date prodDate;

    private String remark;

    /**
     * The setter stores the caller's list as is: no copy is made and null is accepted.
     */
    private List<WhWmsStartPutawayVO> startPutList;

    private Integer putawayStatus;

    /**
     * currpage is a String while pagenum is an Integer, so code doing page arithmetic has to parse
     * currpage and handle a null or non-numeric value.
     */
    private String currpage;

    private Integer pagenum;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(Integer cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Integer createUserId) {
        this.createUserId = createUserId;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Integer getInOutType() {
        return inOutType;
    }

    public void setInOutType(Integer inOutType) {
        this.inOutType = inOutType;
    }

    public Date getProdDate() {
        return prodDate;
    }

    public void setProdDate(Date prodDate) {
        this.prodDate = prodDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<WhWmsStartPutawayVO> getStartPutList() {
        return startPutList;
    }

    public void setStartPutList(List<WhWmsStartPutawayVO> startPutList) {
        this.startPutList = startPutList;
    }

    public Integer getPutawayStatus() {
        return putawayStatus;
    }

    public void setPutawayStatus(Integer putawayStatus) {
        this.putawayStatus = putawayStatus;
    }

    public String getCurrpage() {
        return currpage;
    }

    public void setCurrpage(String currpage) {
        this.currpage = currpage;
    }

    public Integer getPagenum() {
        return pagenum;
    }

    public void setPagenum(Integer pagenum) {
        this.pagenum = pagenum;
    }
}
