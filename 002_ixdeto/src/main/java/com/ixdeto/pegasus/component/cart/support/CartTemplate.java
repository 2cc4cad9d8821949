/*
 * Builds a readable text form for any cart from its owner id, product packs, price and count, so
 * subclasses only supply the getters and inherit this output.
 */
package com.ixdeto.pegasus.component.cart.support;

import com.ixdeto.pegasus.component.cart.Cart;

public abstract class CartTemplate implements Cart {

	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		// The class simple name is joined directly to the hash code with no separator, giving
		// output like "MemCart12345:{ownerId:7, productPacks:[...], price:9.90, count:2}".
		sb.append(getClass().getSimpleName() + hashCode() + ":{");
		sb.append("ownerId:");
		sb.append(getOwnerId());
		sb.append(", productPacks:");
		sb.append(getProductPacks());
		sb.append(", price:");
		sb.append(getPrice());
		sb.append(", count:");
		sb.append(getCount());
		sb.append('}');
		return sb.toString();
	}
}
