/*
 * Plain mutable record of a label. It holds a Long id and nameCn, audit fields createAt,
 * createUser, createUserId, updateAt and updateUser, a status code, a runAt time and a parentId
 * that points at another label. Every value is stored as set, with no logic linking the fields.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpLabel {
    private Long id;
    private String nameCn;
    private Date createAt;
    private String createUser;
    /**
     * createUserId is a String even though id is a Long; compare ids of the same type or convert
     * them first.
     */
    private String createUserId;
    private Date updateAt;
    private String updateUser;
    private Integer status;
    /**
     * runAt is set on its own; nothing here ties it to createAt, updateAt or status.
     */
    private Date runAt;
    /**
     * parentId is an Integer while id is a Long, so matching a label to its parent needs a
     * conversion: Integer.valueOf(5).equals(Long.valueOf(5)) is false.
     */
    private Integer parentId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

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

    /**
     * Returns the stored Date reference; mutating it changes updateAt on this label.
     */
    public Date getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getRunAt() {
        return runAt;
    }

    public void setRunAt(Date runAt) {
        this.runAt = runAt;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }
}
