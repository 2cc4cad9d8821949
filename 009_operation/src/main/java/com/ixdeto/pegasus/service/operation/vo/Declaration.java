/*
 * Holds a receipt for an electronic message. It records the original message's id, type, sender,
 * receiver and send time, who responded with what status and notes, and a return status with
 * parsing notes. Every value, the send time included, is an unparsed String.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class Declaration {

    private String OrgMessageID;//  原始电子报文编号
    private String OrgMessageType;//原始电子报文类型代码
    private String OrgSenderID;//  原始电子报文发送单位代码
    private String OrgReceiverID;//  原始电子报文接收单位代码
    /**
     * OrgRecTime is a String, so its format is whatever the source supplied and nothing here
     * checks it.
     */
    private String OrgRecTime;//  原始电子报文发送时间
    private String RespondBy;//  回执单位
    private String RespondStatus;//  回执状态
    private String RespondNotes;//  回执说明
    private String Status;//  返回状态
    private String Notes;//  报文解析说明


    public String getOrgMessageID() {
        return OrgMessageID;
    }

    public void setOrgMessageID(String orgMessageID) {
        // Fields start with a capital letter, so each setter assigns without this: the lowercase
        // parameter never shadows the field.
        OrgMessageID = orgMessageID;
    }

    public String getOrgMessageType() {
        return OrgMessageType;
    }

    public void setOrgMessageType(String orgMessageType) {
        OrgMessageType = orgMessageType;
    }

    public String getOrgSenderID() {
        return OrgSenderID;
    }

    public void setOrgSenderID(String orgSenderID) {
        OrgSenderID = orgSenderID;
    }

    public String getOrgReceiverID() {
        return OrgReceiverID;
    }

    public void setOrgReceiverID(String orgReceiverID) {
        OrgReceiverID = orgReceiverID;
    }

    public String getOrgRecTime() {
        return OrgRecTime;
    }

    public void setOrgRecTime(String orgRecTime) {
        OrgRecTime = orgRecTime;
    }

    public String getRespondBy() {
        return RespondBy;
    }

    public void setRespondBy(String respondBy) {
        RespondBy = respondBy;
    }

    public String getRespondStatus() {
        return RespondStatus;
    }

    public void setRespondStatus(String respondStatus) {
        RespondStatus = respondStatus;
    }

    public String getRespondNotes() {
        return RespondNotes;
    }

    public void setRespondNotes(String respondNotes) {
        RespondNotes = respondNotes;
    }

    /**
     * getStatus returns the overall return status, which is separate from RespondStatus.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }
}
