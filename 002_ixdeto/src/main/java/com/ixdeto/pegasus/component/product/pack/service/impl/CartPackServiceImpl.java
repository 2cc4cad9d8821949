/*
 * Passes cart-pack saving, loading and deleting to CartPackDao. Loading passes only the owner's id
 * along with the pack ids, and deleting turns order packs into bare cart packs that carry just an
 * id.
 */
package com.ixdeto.pegasus.component.product.pack.service.impl;

import com.ixdeto.pegasus.component.cart.dao.CartPackDao;
import com.ixdeto.pegasus.component.cart.support.CartProductPack;
import com.ixdeto.pegasus.component.member.domain.Member;
import com.ixdeto.pegasus.component.order.OrderProductPack;
import com.ixdeto.pegasus.component.product.pack.service.CartPackService;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CartPackServiceImpl implements CartPackService {

	@Autowired
	private CartPackDao dao;

	@Override
	public List<CartProductPack> save(List<CartProductPack> packs) {
		return dao.save(packs);
	}

	@Override
	public List<CartProductPack> getByIds(Member owner, List<Long> packIds) {
		// owner must not be null, because getId is called on it directly.
		return dao.getByIds(owner.getId(), packIds);
	}

	@Override
	public void delete(Collection<OrderProductPack> orderProductPacks) {
		// Deleting needs only the pack id, so each order pack's id is wrapped in an otherwise
		// empty CartProductPack. Order packs with no pack id are skipped.
		List<CartProductPack> packs = orderProductPacks.stream().map(OrderProductPack::getPackId).filter(Objects::nonNull).map(id -> {
			CartProductPack pack = new CartProductPack();
			pack.setId(id);
			return pack;
		}).collect(Collectors.toList());
		// Skips the DAO call when nothing is left, for example when the collection is empty or
		// every order pack had a null pack id.
		if (!packs.isEmpty()) {
			dao.delete(packs);
		}
	}
}
