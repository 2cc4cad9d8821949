/*
 * Persistence contract for owner cart packs: lookups by owner, single id, owner plus id list, or
 * condition; single and batch save; separate add and update batches; and deletion of any
 * ProductPack collection.
 */
package com.ixdeto.pegasus.component.cart.dao;

import com.ixdeto.pegasus.component.cart.condition.CartPackCondition;
import com.ixdeto.pegasus.component.cart.support.CartProductPack;
import com.ixdeto.pegasus.component.product.pack.ProductPack;

import java.util.Collection;
import java.util.List;

public interface CartPackDao {

	public List<CartProductPack> getByOwnerId(long ownerGuid);

	public CartProductPack save(CartProductPack productPack);

	public void delete(Collection<? extends ProductPack> packs);

	public CartProductPack getById(long packId);
	
	public List<CartProductPack> save(List<CartProductPack> toSave);

	public List<CartProductPack>  add(List<CartProductPack> toAdd);
	
	public List<CartProductPack>  update(List<CartProductPack> toUpdate);

	public List<CartProductPack> getByIds(Long ownerId, List<Long> ids);

	public List<CartProductPack> findByCondition(CartPackCondition cond);

}
