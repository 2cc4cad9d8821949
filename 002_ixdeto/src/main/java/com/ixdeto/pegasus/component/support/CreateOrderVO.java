package com.ixdeto.pegasus.component.support;

import com.ixdeto.pegasus.component.product.pack.ProductPack;

import java.util.Collection;

/**
 * What an order is made of: packs already in the cart, by id, and packs given whole (those without an id go into the cart first).
 */
public class CreateOrderVO {
    private Collection<Long> packIds;
    private Collection<ProductPack> packs;

    public Collection<Long> getPackIds() {
        return packIds;
    }

    public void setPackIds(Collection<Long> packIds) {
        this.packIds = packIds;
    }

    public Collection<ProductPack> getPacks() {
        return packs;
    }

    public void setPacks(Collection<ProductPack> packs) {
        this.packs = packs;
    }

    @Override
    public String toString() {
        return "CreateOrderVO [" + "packIds=" + packIds + ", " + "packs=" + packs + "]";
    }
}
