/*
 * Reads tags through the MyBatis mapper and turns each TagEntity row into a DefaultTagImpl for
 * callers. Lookups go by primary key, by code (first match) or by an id-ordered page.
 */
package com.ixdeto.pegasus.component.tag.dao.impl;

import com.ixdeto.pegasus.component.tag.Tag;
import com.ixdeto.pegasus.component.tag.dao.TagDao;
import com.ixdeto.pegasus.component.tag.dao.mapper.TagEntityMapper;
import com.ixdeto.pegasus.component.tag.model.TagEntity;
import com.ixdeto.pegasus.component.tag.model.TagEntityExample;
import com.ixdeto.pegasus.component.tag.support.DefaultTagImpl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.ibatis.session.RowBounds;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class TagDaoImpl implements TagDao{
	
	/**
	 * mybatis mapper
	 */
	@Autowired
	private TagEntityMapper tagMapper;
	
	/**
	 * 
	 * 标签实体转pojo
	 * 
	 * @param entity
	 * @return
	 */
	private Tag entity2Domain(TagEntity entity){
		
		// A null row, which selectByPrimaryKey yields when no id matches, passes through as null,
		// so getById returns null for a missing tag.
		if(entity != null){
			DefaultTagImpl domain = new DefaultTagImpl();
			domain.setCreateTime(entity.getCreateTime());
			domain.setCreatorId(entity.getCreateId());
			domain.setIcon(entity.getIcon());
			domain.setId(entity.getId());
			// Link and validity are not read from the row: every converted tag gets an empty link
			// and is marked valid.
			domain.setLink("");
			domain.setName(entity.getName());
			domain.setText(entity.getText());
			domain.setUpdateTime(entity.getUpdateTime());
			domain.setValid(true);
			return domain;
		}
		return null;
	}
	
	/**
	 * 
	 * 标签pojo转实体
	 * 
	 * @param domain
	 * @return
	 */
	private TagEntity domain2Entity(Tag domain){
		// The reverse mapping copies the same fields back; link and validity have no entity field
		// here and are dropped.
		if( domain != null){
			TagEntity entity = new TagEntity();
			entity.setCreateTime(domain.getCreateTime());
			entity.setCreateId(domain.getCreatorId());
			entity.setIcon(domain.getIcon());
			entity.setId(domain.getId());
			entity.setName(domain.getName());
			entity.setText(domain.getText());
			entity.setUpdateTime(domain.getUpdateTime());
			return entity;
		}
		return null;
	}
	
	@Override
	public Tag getById(Long id) {
		return entity2Domain(tagMapper.selectByPrimaryKey(id));
	}

	@Override
	public Tag getByCode(String code) {
		TagEntityExample example = new TagEntityExample();
		example.createCriteria().andCodeEqualTo(code);
		List<TagEntity> list = tagMapper.selectByExample(example);
		// If several rows share a code, the first one returned is used; no order clause is set, so
		// the database decides which row that is.
		if(CollectionUtils.isNotEmpty(list)){
			return entity2Domain(list.get(0));
		}
		
		return null;
	}

	@Override
	public List<Tag> list(int offset, int size) {
		TagEntityExample example = new TagEntityExample();
		// Ordering by id keeps pages stable between calls; with offset 20 and size 10, the page
		// holds the 21st to 30th tags by id.
		example.setOrderByClause("id");
		List<Tag> tags = new ArrayList<Tag>();
		for (TagEntity entity : tagMapper.selectByExampleWithRowbounds(example, new RowBounds(offset, size))) {
			tags.add(entity2Domain(entity));
		}
		return tags;
	}
}
