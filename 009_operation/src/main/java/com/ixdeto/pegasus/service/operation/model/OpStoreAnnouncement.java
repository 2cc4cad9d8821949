/*
 * Holds one announcement row: id, title, content, the publishing user and time, creation time, and
 * the Integer codes deleted and status. The class only stores values. OpStoreAnnouncementExample
 * adds no filters of its own.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

/**
 * A store announcement: its title and text (the mapper's BLOB column), status and publishing.
 */
public class OpStoreAnnouncement {
    private Long id;
    private String title;
    private String content;
    /**
     * publishUserId and publishTime stay null until set, and they are separate from createTime.
     */
    private Long publishUserId;
    private Date publishTime;
    private Date createTime;
    /**
     * deleted and status are separate Integer codes, and the class does not tie one to the other.
     */
    private Integer deleted;
    private Integer status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPublishUserId() {
        return publishUserId;
    }

    public void setPublishUserId(Long publishUserId) {
        this.publishUserId = publishUserId;
    }

    public Date getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Date publishTime) {
        this.publishTime = publishTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
