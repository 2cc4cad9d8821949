/*
 * Mutable holder of one tag's values, which fills the Tag interface through TagTemplate. Each
 * field has a setter that stores values unchecked. Unlike TagEntity, it has link and valid but no
 * code.
 */
package com.ixdeto.pegasus.component.tag.support;

import java.util.Date;

/**
 * A tag as stored.
 */
public class DefaultTagImpl extends TagTemplate {
    private Long id;
    private String name;
    private String icon;
    private String text;
    /**
     * Not a column of TagEntity, so it has a value only when a caller sets it.
     */
    private String link;
    /**
     * Primitive, so it reads false until setValid is called.
     */
    private boolean valid;
    /**
     * Boxed, so null means that no creator is recorded.
     */
    private Long creatorId;
    /**
     * Both dates keep the instance given to the setter, so changing that Date afterwards changes
     * this tag.
     */
    private Date createTime;
    private Date updateTime;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    @Override
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
