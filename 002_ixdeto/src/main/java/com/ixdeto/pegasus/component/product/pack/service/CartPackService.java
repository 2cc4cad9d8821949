package com.ixdeto.pegasus.component.product.pack.service;

import com.ixdeto.pegasus.component.cart.support.CartProductPack;
import com.ixdeto.pegasus.component.member.domain.Member;
import com.ixdeto.pegasus.component.order.OrderProductPack;

import java.util.Collection;
import java.util.List;

/**
 * The cart packs that orders are made from.
 */
public interface CartPackService {

	List<CartProductPack> save(List<CartProductPack> packs);

	/**
	 * The owner's cart packs of these ids; ids of other owners' packs are left out.
	 */
	List<CartProductPack> getByIds(Member owner, List<Long> packIds);

	/**
	 * Removes from the cart the packs these order packs were made from.
	 */
	void delete(Collection<OrderProductPack> orderProductPacks);
}
