/*
 * Holds a visitor's temporary cart for the TempCart interface: a binding, a tbsId, a list of
 * TempCartProductPack entries, and a stored count and price. Count and price are not derived from
 * the list; they keep whatever was last set, so any change to the packs needs both set again.
 */
package com.ixdeto.pegasus.component.cart.support;

import com.ixdeto.pegasus.component.cart.TempCart;

import java.math.BigDecimal;
import java.util.List;

/**
 * A visitor's temporary cart.
 */
public class DefaultTempCartImpl implements TempCart {
    private String binding;
    private String tbsId;
    /**
     * The same list object is stored and returned, not a copy; null until set.
     */
    private List<TempCartProductPack> productPacks;
    private int count;
    private BigDecimal price;

    @Override
    public String getBinding() {
        return binding;
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }

    public String getTbsId() {
        return tbsId;
    }

    public void setTbsId(String tbsId) {
        this.tbsId = tbsId;
    }

    @Override
    public List<TempCartProductPack> getProductPacks() {
        return productPacks;
    }

    public void setProductPacks(List<TempCartProductPack> productPacks) {
        this.productPacks = productPacks;
    }

    @Override
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // The pack list prints through each TempCartProductPack's own toString.
        return "DefaultTempCartImpl [" + "binding=" + binding + ", " + "tbsId=" + tbsId + ", " + "productPacks=" + productPacks + ", " + "count=" + count + ", " + "price=" + price + "]";
    }
}
