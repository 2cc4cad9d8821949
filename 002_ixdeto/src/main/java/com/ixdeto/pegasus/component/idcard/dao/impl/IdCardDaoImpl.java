/*
 * Stores identity card domain objects through the MyBatis IdCardEntityMapper and converts them in
 * both directions. The domain object names its owner by member id, while the row stores a member
 * code. Every conversion and owner filter therefore calls MemberService to translate, one lookup
 * per card. create and update stamp their own times and use the mapper's affected-row count to
 * decide success.
 */
package com.ixdeto.pegasus.component.idcard.dao.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.idcard.condition.IdCardCondition;
import com.ixdeto.pegasus.component.idcard.dao.IdCardDao;
import com.ixdeto.pegasus.component.idcard.dao.mapper.IdCardEntityMapper;
import com.ixdeto.pegasus.component.idcard.domain.DefaultIdCardImpl;
import com.ixdeto.pegasus.component.idcard.domain.IdCard;
import com.ixdeto.pegasus.component.idcard.enums.IdCardState;
import com.ixdeto.pegasus.component.idcard.model.IdCardEntity;
import com.ixdeto.pegasus.component.idcard.model.IdCardEntityExample;
import com.ixdeto.pegasus.component.member.service.MemberService;
import com.ixdeto.support.util.EnumUtil;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class IdCardDaoImpl implements IdCardDao{

	private Logger logger = LoggerFactory.getLogger(getClass());
	
	@Autowired
	private IdCardEntityMapper mapper;
	
	@Autowired
	private MemberService _memberService;
	
	/**
	 * The owner id must resolve to a member, since getCode is called directly on the lookup
	 * result. The state is stored as its numeric id.
	 */
	private IdCardEntity domain2Entity(IdCard obj){
		IdCardEntity entity = new IdCardEntity();
		entity.setBackCardPhoto(obj.getBackCardPhoto());
		entity.setCreateTime(obj.getCreateTime());
		entity.setFrontCardPhoto(obj.getFrontCardPhoto());
		entity.setId(obj.getId());
		entity.setIdNumber(obj.getIdNumber());
		entity.setName(obj.getName());
		entity.setStatus(obj.getState().getId());
		entity.setUpdateTime(obj.getUpdateTime());
		entity.setUserCode(_memberService.getById(obj.getOwnerId()).getCode());
		return entity;
	}
	
	private IdCard entity2Domain(IdCardEntity entity){
		DefaultIdCardImpl obj = new DefaultIdCardImpl();
		obj.setBackCardPhoto(entity.getBackCardPhoto());
		obj.setCreateTime(entity.getCreateTime());
		obj.setFrontCardPhoto(entity.getFrontCardPhoto());
		obj.setId(entity.getId());
		obj.setIdNumber(entity.getIdNumber());
		obj.setName(entity.getName());
		// EnumUtil turns the stored status number back into an IdCardState, and the user code is
		// turned back into a member id.
		obj.setState(EnumUtil.valueOf(entity.getStatus(), IdCardState.class));
		obj.setUpdateTime(entity.getUpdateTime());
		obj.setOwnerId(_memberService.getByCode(entity.getUserCode()).getId());
		return obj;
	}
	
	/**
	 * A null or empty input yields an empty list, never null, because CollectionUtils.isNotEmpty
	 * covers both cases.
	 */
	private List<IdCard> entity2Domain(List<IdCardEntity> entities){
		List<IdCard> domains = Lists.newArrayList();
		IdCard domain = null;
		if(CollectionUtils.isNotEmpty(entities)){
			for(IdCardEntity entity:entities){
				domain = entity2Domain(entity);
				domains.add(domain);
			}
		}
		return domains;
	}
	
	/**
	 * Only non-null condition fields add an equality clause. For example, a condition with just
	 * ownerId 7 becomes one userCode clause holding member 7's code. The condition itself must not
	 * be null.
	 */
	private void fillCriteria(IdCardEntityExample.Criteria criteria, IdCardCondition condition){
		if(condition.getName() != null ){
			criteria.andNameEqualTo(condition.getName());
		}
		if(condition.getIdNumber() != null ){
			criteria.andIdNumberEqualTo(condition.getIdNumber());
		}
		if(condition.getOwnerId() != null) {
			String userCode = _memberService.getById(condition.getOwnerId()).getCode();
			criteria.andUserCodeEqualTo(userCode);
		}
	}
	
	@Override
	public IdCard getById(long cardId){
		// The primitive id is boxed for the mapper, and a missing row returns null.
		IdCardEntity entity = mapper.selectByPrimaryKey(cardId);
		return entity == null ? null : entity2Domain(entity);
	}
	
	@Override
	public List<IdCard> getByCondition(IdCardCondition condition){
		IdCardEntityExample example = new IdCardEntityExample();
		fillCriteria(example.createCriteria(), condition);
		
		List<IdCardEntity> entityList = mapper.selectByExample(example);
		return entity2Domain(entityList);
	}
	
	@Override
	public IdCard create(IdCard obj) {
		logger.info("Creating IdCard: {}", obj);
		
		IdCardEntity entity = domain2Entity(obj);
		if(entity != null){
			// Any times on the input are replaced. updateTime is read back from the same Date, so
			// both times match exactly on a new row.
			entity.setCreateTime(new Date());
			entity.setUpdateTime(entity.getCreateTime());
			int count = mapper.insertSelective(entity);
			if(count > 0){
				logger.info("Created IdCard: {}", obj);
				// The result is rebuilt from the inserted entity, which costs a second member
				// lookup. An insert count of zero makes the method return null.
				return entity2Domain(entity);
			}
		}
		return null;	
	}

	@Override
	public Boolean update(IdCard obj) {
		logger.info("Updating IdCard: {}", obj);
		
		IdCardEntity entity = domain2Entity(obj);
		if(entity != null){
			// Only updateTime is refreshed here, and createTime is copied from the input as it is.
			entity.setUpdateTime(new Date());
			
			int count = mapper.updateByPrimaryKeySelective(entity);
			if(count > 0){
				logger.info("Updated IdCard: {}", obj);
				return true;
			}
		}
		return false;
	}
}
