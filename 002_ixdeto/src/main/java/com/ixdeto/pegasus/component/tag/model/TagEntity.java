/*
 * Mutable holder for one tag row, with each column set and read unchecked through its accessors.
 * TagEntityExample filters these rows by code.
 */
package com.ixdeto.pegasus.component.tag.model;

import java.util.Date;

/**
 * A row of tag.
 */
public class TagEntity {
    private Long id;
    /**
     * The column that TagEntityExample matches exactly.
     */
    private String code;
    private String name;
    private String icon;
    /**
     * There is no link field here, unlike in DefaultTagImpl, so a link cannot come from this
     * object.
     */
    private String text;
    /**
     * Named createId, while DefaultTagImpl uses creatorId, so code that copies between the two has
     * to pair the names by hand.
     */
    private Long createId;
    private Date createTime;
    private Date updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getCreateId() {
        return createId;
    }

    public void setCreateId(Long createId) {
        this.createId = createId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
