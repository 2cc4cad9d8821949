/*
 * Persistence contract for customization rows attached to a cart pack id: saving one or a list,
 * saving the customizations carried by packs, loading them by cart id, and deleting them for
 * several cart ids.
 */
package com.ixdeto.pegasus.component.cart.dao;

import com.ixdeto.pegasus.component.cart.support.CartCustomization;
import com.ixdeto.pegasus.component.cart.support.CartProductPack;

import java.util.List;

public interface CartCustomizeDao {
  
	public CartCustomization save(Long cartId, CartCustomization cartCustomization);

	public List<CartCustomization> saveList(Long cartId, List<CartCustomization> cartCustomizationList);

	public List<CartProductPack> addPackCustomiz(List<CartProductPack> packs);

	public List<CartCustomization> findCartCustomizeByCartId(Long cartId);

	public void delete(List<Long> cartIds);
	

}
