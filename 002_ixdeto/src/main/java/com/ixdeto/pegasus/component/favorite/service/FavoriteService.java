/*
 * Declares the favorite operations: creation, deletion by id or in bulk, lookup by id or
 * condition, paged search and a duplicate check.
 */
package com.ixdeto.pegasus.component.favorite.service;

import com.ixdeto.pegasus.component.favorite.condition.FavoriteCondition;
import com.ixdeto.pegasus.component.favorite.domain.Favorite;
import com.ixdeto.support.enums.FavoriteExtType;
import com.ixdeto.support.page.Page;

import java.util.Collection;
import java.util.List;

public interface FavoriteService {

	Favorite create(Favorite obj);
	
	Collection<Favorite> create(Collection<Favorite> favorites);

	boolean delete(Long id);
	
	
	/**
	 * Deletes favorites that match the given item ids, extension type and member, for bulk removal
	 * by a member.
	 */
	boolean batchDelete(List<Long> itemIds, FavoriteExtType favoriteExtType, Long memberId);

	Favorite getById(Long id);
	
	List<Favorite> getByCondition(FavoriteCondition condition);
	
	Page<Favorite> find(FavoriteCondition condition, Integer offset, Integer limit);

	boolean checkIsExist(Favorite obj);
}
