/*
 * Auto-allot rule model. It holds an Integer id, switch and availability flags, creation time and
 * creator, an attachment path, a change log, an allot channel code and a bu value.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhAutoAllotRule {

    /**
     * An Integer id, which the rule-linked rows reference through their Integer ruleId.
     */
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * A boxed Boolean, so it has three states: true, false, or null when unset.
     */
    private Boolean ruleSwitch;

    public Boolean getRuleSwitch() {
        return ruleSwitch;
    }

    public void setRuleSwitch(Boolean ruleSwitch) {
        this.ruleSwitch = ruleSwitch;
    }

    private Date gmtCreate;

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    /**
     * Integer creator id.
     */
    private Integer creator;

    public Integer getCreator() {
        return creator;
    }

    public void setCreator(Integer creator) {
        this.creator = creator;
    }

    /**
     * Also a boxed Boolean, with null possible.
     */
    private Boolean available;

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    private String attachmentPath;

    public String getAttachmentPath() {
        return attachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }

    private String changeLog;

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    /**
     * Stored as a Short code.
     */
    private Short allotChannel;

    public Short getAllotChannel() {
        return allotChannel;
    }

    public void setAllotChannel(Short allotChannel) {
        this.allotChannel = allotChannel;
    }

    /**
     * Same bu string type as in WhApplicatPara.
     */
    private String bu;

    public String getBu() {
        return bu;
    }

    public void setBu(String bu) {
        this.bu = bu;
    }
}
