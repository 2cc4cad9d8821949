package com.ixdeto.message.vo;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the message system's e-mail. */
public class EmailVO implements Serializable {

    private List<String> toAddressList;
    private List<String> toCcList;
    private String subject;
    private String content;
    private List<EmailAttachmentVO> attachmentList;

    public List<String> getToAddressList() {
        return toAddressList;
    }

    public void setToAddressList(List<String> toAddressList) {
        this.toAddressList = toAddressList;
    }

    public List<String> getToCcList() {
        return toCcList;
    }

    public void setToCcList(List<String> toCcList) {
        this.toCcList = toCcList;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<EmailAttachmentVO> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<EmailAttachmentVO> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
