package com.ixdeto.cart.enums;

import com.ixdeto.support.enums.CartPackSource;

/** Stand-in for the cart service's pack sources; the ids are the shop's CartPackSource ids. */
public enum CartPackSourceEnum {
    BENEFIT(CartPackSource.BENEFIT.id);

    private final int id;

    CartPackSourceEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
