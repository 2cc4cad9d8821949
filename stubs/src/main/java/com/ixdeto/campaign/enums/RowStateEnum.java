package com.ixdeto.campaign.enums;

/** Stand-in for the campaign system's record states. */
public enum RowStateEnum {
    NORMAL(1), CANCEL(0);

    private final Integer id;

    RowStateEnum(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
}
