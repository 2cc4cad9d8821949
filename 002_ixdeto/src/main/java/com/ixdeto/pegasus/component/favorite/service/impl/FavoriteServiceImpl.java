/*
 * Stores and queries a member's favorites through the MyBatis mapper. Domain objects are converted
 * to entities before writing, and rows are converted back after reading, with the enum extension
 * type kept as its id in the entity. Filtering for lookups, paging and the duplicate check all
 * goes through fillCriteria. Creation first calls checkIsExist, which itself runs a condition
 * query.
 */
package com.ixdeto.pegasus.component.favorite.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.favorite.condition.FavoriteCondition;
import com.ixdeto.pegasus.component.favorite.dao.FavoriteEntityMapper;
import com.ixdeto.pegasus.component.favorite.domain.Favorite;
import com.ixdeto.pegasus.component.favorite.model.FavoriteEntity;
import com.ixdeto.pegasus.component.favorite.model.FavoriteEntityExample;
import com.ixdeto.pegasus.component.favorite.service.BaseService;
import com.ixdeto.pegasus.component.favorite.service.FavoriteService;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.support.enums.FavoriteExtType;
import com.ixdeto.support.exception.WrongArgException;
import com.ixdeto.support.page.Page;
import com.ixdeto.support.page.Pagination;
import com.ixdeto.support.util.EnumUtil;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.ibatis.session.RowBounds;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FavoriteServiceImpl extends BaseService implements FavoriteService{
	@Autowired
    private FavoriteEntityMapper mapper;
	
	
	/**
	 * Adds one equality condition for each non-null field; a condition with all fields null adds
	 * none, so every row matches. The condition itself must be non-null.
	 */
	private void fillCriteria(FavoriteEntityExample.Criteria criteria, FavoriteCondition condition){
    	if(condition.getOwnerId() != null){
    		criteria.andOwnerIdEqualTo(condition.getOwnerId()); 
    	}
		if(condition.getExtType() != null){
			criteria.andExtTypeEqualTo(condition.getExtType().getId());
		}
		if(condition.getExtId() != null){
			criteria.andExtIdEqualTo(condition.getExtId());
		}
	}
	

	/**
	 * Converts the stored type id back to the enum after the bean copy; a null entity yields null.
	 */
	private Favorite entity2Domain(FavoriteEntity entity){
		if(entity != null){
			Favorite domain = BeanUtil.buildFrom(entity, Favorite.class);
			domain.setExtType(EnumUtil.valueOf(entity.getExtType(), FavoriteExtType.class));
			return domain;
		}
		return null;
	}
	
	
	/**
	 * Always returns a list, empty when the input is null or empty, and skips null rows.
	 */
	private List<Favorite> entity2Domain(List<FavoriteEntity> entities){
		List<Favorite> domains = Lists.newArrayList();
		if(CollectionUtils.isNotEmpty(entities)){
			for(FavoriteEntity entity : entities){
				if(entity != null){
					domains.add(entity2Domain(entity));
				}
			}
		}
		return domains;
	}
	
	
	private FavoriteEntity domain2Entity(Favorite domain){
		if(domain != null){
			FavoriteEntity entity = BeanUtil.buildFrom(domain, FavoriteEntity.class);
			// The extension type is dereferenced here, so a domain object without one cannot be
			// converted.
			entity.setExtType(domain.getExtType().getId());
			return entity;
		}
		return null;
	}
	
	
	@Override
	public Favorite create(Favorite obj) {
		// A second favorite for the same owner, type and target is rejected with WrongArgException
		// before anything is written.
		if(checkIsExist(obj)){
			throw new WrongArgException("已收藏", String.format("member{id:%s}.favorite{extType:%s,extId:%s} exist", 
					obj.getOwnerId(), obj.getExtType(), obj.getExtId()), obj.getExtId());
		}
		logger.info("Creating Favorite: {}", obj);

    	// The create time is set before conversion so it is present when the entity is built.
    	obj.setCreateTime(new Date());
        FavoriteEntity entity = domain2Entity(obj);
        if(entity != null){
        	int count = mapper.insert(entity);
        	// The id is read back from the entity after the insert, so whatever key the insert
        	// wrote there reaches the caller.
        	obj.setId(entity.getId());
    		logger.info("Created Favorite: {}", obj);
        	if(count > 0){
        		return obj;
        	}
        }
        // Returns null when the insert reports no rows.
        return null;
	}

	
	@Override	
	public boolean delete(Long id) {
		logger.info("Deleting Favorite: {}", id);
		int count = mapper.deleteByPrimaryKey(id);
		logger.info("Deleted Favorite: {}", id);
		// True only when at least one row was removed.
		if(count > 0){
			return true;
		}
		return false;
	}

	@Override
	public boolean batchDelete(List<Long> itemIds,FavoriteExtType favoriteExtType,Long memberId){
		FavoriteEntityExample example = new FavoriteEntityExample();
		FavoriteEntityExample.Criteria criteria = example.createCriteria();
		// Each null or empty argument drops its filter; when all three are missing, the criteria
		// carry no condition at all.
		if (favoriteExtType != null) {
			criteria.andExtTypeEqualTo(favoriteExtType.getId());
		}
		if  (memberId != null) {
			criteria.andOwnerIdEqualTo(memberId);
		}
		if (CollectionUtils.isNotEmpty(itemIds)) {
			criteria.andExtIdIn(itemIds);
		}
		int c = mapper.deleteByExample(example);
		return c > 0;
	}

	
	@Override
	public Favorite getById(Long id) {
		return entity2Domain(mapper.selectByPrimaryKey(id));
	}
	
	
	@Override
	public List<Favorite> getByCondition(FavoriteCondition condition){
		FavoriteEntityExample example = new FavoriteEntityExample();
    	fillCriteria(example.createCriteria(), condition);
    	// Results come newest first by create time.
    	example.setOrderByClause(String.format("%s %s", "create_time", "desc"));
		return entity2Domain(mapper.selectByExample(example));
	}
	
	
	@Override
	public Page<Favorite> find(FavoriteCondition condition, Integer offset, Integer limit){
		Page<Favorite> page = new Page<Favorite>(new Pagination(offset, limit));
		FavoriteEntityExample example = new FavoriteEntityExample();
    	fillCriteria(example.createCriteria(), condition);
    	example.setOrderByClause(String.format("%s %s", "create_time", "desc"));
    	// The total is counted with the same filter before paging, so the page total and its items
    	// agree.
    	int total = mapper.countByExample(example);
		// With no matches the select is skipped, and the page keeps whatever total and items it
		// was built with.
		if(total > 0){
			page.setTotal(total);
			// Offset and limit are unboxed here, so neither may be null; for example, offset 20
			// and limit 10 give the 21st to 30th newest favorites.
			List<FavoriteEntity> entityList = mapper.selectByExampleWithRowbounds(example, new RowBounds(offset, limit));
			page.setItems(entity2Domain(entityList));
		}
        return page;
	}
	
	
	@Override
	public boolean checkIsExist(Favorite obj){
		FavoriteCondition condition = new FavoriteCondition();
		// A null owner, type or target id on the object adds no filter, so the check then matches
		// more broadly than one exact favorite.
		condition.setOwnerId(obj.getOwnerId());
		condition.setExtType(obj.getExtType());
		condition.setExtId(obj.getExtId());
		if(CollectionUtils.isNotEmpty(getByCondition(condition))){
			return true;
		}
		return false;
	}


	@Override
	public Collection<Favorite> create(Collection<Favorite> favorites) {
		List<Favorite> list = Lists.newArrayList();
		// Each entry goes through the single create; a duplicate throws and ends the loop, and a
		// failed insert adds a null element.
		for(Favorite favorite : favorites){
			list.add(create(favorite));
		}
		return list;
	}
}
