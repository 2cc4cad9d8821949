/*
 * Enum of discount kinds; each carries a fixed integer id from 1 to 6 and a display name.
 */
package com.ixdeto.pegasus.component.discount;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/**
 * 优惠方式。
 */
public enum DiscountType implements HasIdGetter.HasIntIdGetter, HasName {
    CHEAPEN(1, "满减"),
    DIC(2, "满折"),
    GIFT(3, "满赠"),
    CHEAPEN_OTHER(4, "换购"),
    OFF(5, "直降"),
    PANIC_BUY(6, "抢购");

    /**
     * Set once in the constructor and never changed, so each constant keeps the same id.
     */
    private final Integer id;
    private final String name;

    DiscountType(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
