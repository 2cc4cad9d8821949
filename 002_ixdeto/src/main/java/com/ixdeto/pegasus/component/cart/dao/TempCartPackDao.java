/*
 * Persistence contract for temporary cart packs, identified by a binding string or a tbsId rather
 * than an owner id. Besides lookups, single and batch saves, and separate add and update batches,
 * it offers deletion by binding or by tbsId, and updateTbsId, which takes the packs to move
 * together with the old and new tbsId.
 */
package com.ixdeto.pegasus.component.cart.dao;

import com.ixdeto.pegasus.component.cart.condition.TempCartPackCondition;
import com.ixdeto.pegasus.component.cart.support.TempCartProductPack;
import com.ixdeto.pegasus.component.product.pack.ProductPack;

import java.util.Collection;
import java.util.List;

public interface TempCartPackDao {

	public List<TempCartProductPack> getByBinding(String binding);
	
	public List<TempCartProductPack> getByTbsId(String tbsId);

	public TempCartProductPack save(TempCartProductPack productPack);

	public void delete(Collection<? extends ProductPack> packs);

	public void deleteByBinding(String binding);

	public void deleteByTbsId(String tbsId);

	public TempCartProductPack getById(long packId);
	
	public List<TempCartProductPack> save(List<TempCartProductPack> toSave);

	public List<TempCartProductPack>  add(List<TempCartProductPack> toAdd);
	
	public List<TempCartProductPack>  update(List<TempCartProductPack> toUpdate);

	/**
	 * Takes both a tbsId and a binding alongside the pack ids.
	 */
	public List<TempCartProductPack> getByIds(String tbsId, String binding, List<Long> ids);

	public List<TempCartProductPack> findByCondition(TempCartPackCondition cond);

	public List<TempCartProductPack>  updateTbsId(List<TempCartProductPack> toUpdate,String oldTbsId,String newTbsId);

}
