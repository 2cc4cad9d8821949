/*
 * Mutable bean that mirrors one favorite row column by column, with no logic.
 */
package com.ixdeto.pegasus.component.favorite.model;

import java.util.Date;

/**
 * A row of favorite.
 */
public class FavoriteEntity {
    private Long id;
    private Long ownerId;
    /**
     * Raw integer for the favorite kind; FavoriteEntityExample matches it with ext_type =, and
     * Favorite holds the enum form instead.
     */
    private Integer extType;
    private Long extId;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Integer getExtType() {
        return extType;
    }

    public void setExtType(Integer extType) {
        this.extType = extType;
    }

    public Long getExtId() {
        return extId;
    }

    public void setExtId(Long extId) {
        this.extId = extId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
