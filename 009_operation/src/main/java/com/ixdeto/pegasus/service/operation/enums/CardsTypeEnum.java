/*
 * Defines one card type, FREE_POSTAGE_CARD with id 1 and a Chinese name; the enum provides no
 * lookup from an id back to a constant.
 */
package com.ixdeto.pegasus.service.operation.enums;

/**
 * Card types (the card_type of a member's card).
 */
public enum CardsTypeEnum {
    FREE_POSTAGE_CARD(1, "包邮卡");

    private final Integer id;
    private final String name;

    CardsTypeEnum(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
