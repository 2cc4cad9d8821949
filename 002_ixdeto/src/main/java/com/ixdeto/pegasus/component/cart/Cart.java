/*
 * Read-side contract for an owner's cart: the owner id, the product packs in it, and a count and
 * price, which restate the accessors of the mark interfaces it extends.
 */
package com.ixdeto.pegasus.component.cart;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.ixdeto.pegasus.component.cart.support.CartProductPack;
import com.ixdeto.pegasus.component.cart.support.DefaultCartImpl;
import com.ixdeto.support.mark.HasCount;
import com.ixdeto.support.mark.HasOwner;
import com.ixdeto.support.mark.HasPrice;

import java.math.BigDecimal;
import java.util.List;

/**
 * Jackson has no way to instantiate an interface, so JSON read as Cart is built as
 * DefaultCartImpl.
 */
@JsonDeserialize(as = DefaultCartImpl.class)
public interface Cart extends HasOwner, HasPrice, HasCount {

	public Long getOwnerId();

	public List<CartProductPack> getProductPacks();

	public int getCount();

	public BigDecimal getPrice();

}
