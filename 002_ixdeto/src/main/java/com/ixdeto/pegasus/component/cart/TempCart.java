/*
 * Cart contract keyed by a binding string instead of an owner id, holding temporary product packs
 * plus a count and price; unlike Cart it does not extend HasOwner.
 */
package com.ixdeto.pegasus.component.cart;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.ixdeto.pegasus.component.cart.support.DefaultTempCartImpl;
import com.ixdeto.pegasus.component.cart.support.TempCartProductPack;
import com.ixdeto.support.mark.HasCount;
import com.ixdeto.support.mark.HasPrice;

import java.math.BigDecimal;
import java.util.List;

/**
 * JSON read into a TempCart is materialised as DefaultTempCartImpl.
 */
@JsonDeserialize(as = DefaultTempCartImpl.class)
public interface TempCart extends HasPrice, HasCount {

	public String getBinding();

	public List<TempCartProductPack> getProductPacks();

	public int getCount();

	public BigDecimal getPrice();

}
