/*
 * Extends the WhGradeAffectInfo model with extra values, many of them email related: recipient
 * strings and lists, an address key, order and warehouse details, a sync result text, ids to
 * update, and a message head, content and bottom. Every member is a plain field with a getter and
 * setter, and the class builds, joins or sends nothing itself.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhGradeAffectInfo;
import java.util.List;

public class WhGradeAffectInfoVO extends WhGradeAffectInfo {

    /**
     * This is a single String, whereas toAddressList is a list. The class never splits one into
     * the other, and the same holds for warehouseContactEmails.
     */
    private String channelNoticeEmails;

    private String fullAddress;

    private String salesOrderCode;

    private String syncResultStr;

    /**
     * A mutable StringBuilder: the getter hands back this same builder, so text appended through
     * it changes this object's content, and two objects given one builder share it.
     */
    private StringBuilder waitSendContent;

    private String warehouseContactEmails;

    private String warehouseName;

    private String emailAddressKey;

    private List<String> toAddressList;

    /**
     * Head, content and bottom are kept as separate fields and are never joined here.
     */
    private String waitSendBottom;

    private String waitSendHead;

    /**
     * The setter stores the list reference as given without copying it, so changes made through
     * the getter's result show up here.
     */
    private List<Long> waitUpdateAffectIds;

    public String getChannelNoticeEmails() {
        return channelNoticeEmails;
    }

    public void setChannelNoticeEmails(String channelNoticeEmails) {
        this.channelNoticeEmails = channelNoticeEmails;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getSalesOrderCode() {
        return salesOrderCode;
    }

    public void setSalesOrderCode(String salesOrderCode) {
        this.salesOrderCode = salesOrderCode;
    }

    public String getSyncResultStr() {
        return syncResultStr;
    }

    public void setSyncResultStr(String syncResultStr) {
        this.syncResultStr = syncResultStr;
    }

    public StringBuilder getWaitSendContent() {
        return waitSendContent;
    }

    public void setWaitSendContent(StringBuilder waitSendContent) {
        this.waitSendContent = waitSendContent;
    }

    public String getWarehouseContactEmails() {
        return warehouseContactEmails;
    }

    public void setWarehouseContactEmails(String warehouseContactEmails) {
        this.warehouseContactEmails = warehouseContactEmails;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getEmailAddressKey() {
        return emailAddressKey;
    }

    public void setEmailAddressKey(String emailAddressKey) {
        this.emailAddressKey = emailAddressKey;
    }

    public List<String> getToAddressList() {
        return toAddressList;
    }

    public void setToAddressList(List<String> toAddressList) {
        this.toAddressList = toAddressList;
    }

    public String getWaitSendBottom() {
        return waitSendBottom;
    }

    public void setWaitSendBottom(String waitSendBottom) {
        this.waitSendBottom = waitSendBottom;
    }

    public String getWaitSendHead() {
        return waitSendHead;
    }

    public void setWaitSendHead(String waitSendHead) {
        this.waitSendHead = waitSendHead;
    }

    public List<Long> getWaitUpdateAffectIds() {
        return waitUpdateAffectIds;
    }

    public void setWaitUpdateAffectIds(List<Long> waitUpdateAffectIds) {
        this.waitUpdateAffectIds = waitUpdateAffectIds;
    }
}
