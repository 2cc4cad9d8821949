/*
 * Lets callers create, delete, look up and search favorites with paging through one lazily fetched
 * shared instance. Each call forwards to the injected FavoriteService. Delete and single lookup
 * turn a missing record into a WrongArgException. Delete also turns a false result from the
 * service into a logged UnknownException.
 */
package com.ixdeto.pegasus.component.favorite;

import com.ixdeto.pegasus.component.favorite.condition.FavoriteCondition;
import com.ixdeto.pegasus.component.favorite.domain.Favorite;
import com.ixdeto.pegasus.component.favorite.service.FavoriteService;
import com.ixdeto.pegasus.component.member.PegasusMemberServiceFacade;
import com.ixdeto.pegasus.component.support.ComponentServiceLoader;
import com.ixdeto.pegasus.util.lock.PegasusFacadeLock;
import com.ixdeto.support.exception.UnknownException;
import com.ixdeto.support.exception.WrongArgException;
import com.ixdeto.support.page.Page;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PegasusFavoriteServiceFacade {
	private final Logger logger = LoggerFactory.getLogger(PegasusFavoriteServiceFacade.class);

	private static volatile PegasusFavoriteServiceFacade instance;
	
	@Autowired
    private FavoriteService favoriteService;
	
	/**
	 * Uses the same double-checked lazy fetch as the payment facade, synchronised on the shared
	 * PegasusFacadeLock class.
	 */
	public static PegasusFavoriteServiceFacade getInstance(){
		if(instance != null) return instance;
		
		synchronized (PegasusFacadeLock.class) {
			if(instance == null){
				instance = ComponentServiceLoader.getBean(PegasusFavoriteServiceFacade.class);
			}
		}
		return instance;
	}
	
	public Favorite addFavorite(Favorite favorite){
		return favoriteService.create(favorite);
	}
	
	/**
	 * The record is looked up first, so a missing id fails as an argument error before delete
	 * runs. A false from delete is therefore treated as an unexpected failure.
	 */
	public void deleteFavorite(Long favoriteId){
		Favorite favorite = favoriteService.getById(favoriteId);
		if(favorite == null) {
			throw new WrongArgException("收藏信息不存在");
		}
		boolean result = favoriteService.delete(favoriteId);
		if(!result){
			logger.error("PegasusFavoriteServiceFacade deleteFavorite error! favoriteId:{}", favoriteId);
			throw new UnknownException("删除收藏异常");
		}
	}
	
	/**
	 * No range check is done here, and offset and limit go to FavoriteService.find as given.
	 */
	public Page<Favorite> findFavorites(FavoriteCondition condition, Integer offset, Integer limit){
		return favoriteService.find(condition, offset, limit);
	}
	
	public Favorite getFavoriteById(Long id){
		Favorite favorite = favoriteService.getById(id);
		if(favorite == null) {
			throw new WrongArgException("收藏信息不存在");
		}
		return favorite;
	}
}
