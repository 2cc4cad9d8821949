/*
 * Mutable filter bean for favorite lookups by owner, kind and target id; setters fill it and
 * getters read it.
 */
package com.ixdeto.pegasus.component.favorite.condition;

import com.ixdeto.support.enums.FavoriteExtType;

/**
 * Filter for favorites; a null field does not filter.
 */
public class FavoriteCondition {
    private Long ownerId;
    /**
     * FavoriteEntity holds the same kind as an Integer, so this enum has to be turned into a
     * number before it can filter that table.
     */
    private FavoriteExtType extType;
    private Long extId;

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
}
