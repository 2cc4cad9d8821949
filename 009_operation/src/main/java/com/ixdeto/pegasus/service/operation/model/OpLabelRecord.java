/*
 * Mutable record describing one label entry: two integer codes, a text body, a creation time, the
 * creator's name and id, and a label id, each reached through a plain getter and setter with no
 * validation.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpLabelRecord {
    /**
     * type and opType are raw Integer codes with no constants declared here, and both stay null
     * until set.
     */
    private Integer type;
    private Integer opType;
    private String content;
    private Date createAt;
    private String createUser;
    private String createUserId;
    private Long labelId;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getOpType() {
        return opType;
    }

    public void setOpType(Integer opType) {
        this.opType = opType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored Date reference itself, so changing it through the getter alters this
     * record.
     */
    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Long getLabelId() {
        return labelId;
    }

    public void setLabelId(Long labelId) {
        this.labelId = labelId;
    }
}
