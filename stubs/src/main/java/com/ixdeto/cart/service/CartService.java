package com.ixdeto.cart.service;

import com.ixdeto.cart.resp.CartProductPack;

/** Stand-in for the cart service that other systems put packs through. */
public interface CartService {

    CartProductPack saveInterestPack(CartProductPack pack);
}
