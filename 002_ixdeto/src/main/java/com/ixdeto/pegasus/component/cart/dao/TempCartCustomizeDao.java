/*
 * Persistence contract for customizations of temporary cart packs, mirroring CartCustomizeDao:
 * save one or a list under a cart id, save those carried by temp packs, find by cart id, delete by
 * cart ids.
 */
package com.ixdeto.pegasus.component.cart.dao;

import com.ixdeto.pegasus.component.cart.support.CartCustomization;
import com.ixdeto.pegasus.component.cart.support.TempCartProductPack;

import java.util.List;

public interface TempCartCustomizeDao {
  
	public CartCustomization save(Long cartId, CartCustomization cartCustomization);

	public List<CartCustomization> saveList(Long cartId, List<CartCustomization> cartCustomizationList);

	public List<TempCartProductPack> addPackCustomiz(List<TempCartProductPack> newPacks);
	public List<CartCustomization> findCartCustomizeByCartId(Long cartId);

	public void delete(List<Long> cartIds);
	

}
