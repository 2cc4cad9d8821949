/*
 * Mutable domain bean for one favorite: it holds the owner, the kind of the favorited thing and
 * that thing's id, with a toString for logging.
 */
package com.ixdeto.pegasus.component.favorite.domain;

import com.ixdeto.support.enums.FavoriteExtType;

import java.util.Date;

/**
 * A member's favorite: the kind of thing it keeps (extType) and that thing's id (extId).
 */
public class Favorite {
    private Long id;
    private Long ownerId;
    /**
     * Typed as the FavoriteExtType enum here, while FavoriteEntity holds the same field as an
     * Integer.
     */
    private FavoriteExtType extType;
    /**
     * Its meaning depends on extType, so the same number can name different things under different
     * kinds.
     */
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

    public FavoriteExtType getExtType() {
        return extType;
    }

    public void setExtType(FavoriteExtType extType) {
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

    @Override
    public String toString() {
        // Prints every field, with createTime in Date's default text form.
        return "Favorite [" + "id=" + id + ", " + "ownerId=" + ownerId + ", " + "extType=" + extType + ", " + "extId=" + extId + ", " + "createTime=" + createTime + "]";
    }
}
