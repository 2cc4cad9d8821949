package com.ixdeto.pegasus.component.tag.service;

import com.ixdeto.pegasus.component.tag.Tag;

import java.util.Collection;

/**
 * Tag lookups. The implementation throws, rather than returning null, when an id is unknown.
 */
public interface TagService {
	
	/**
	 * 
	 * 根据ID查询标签对象
	 * 
	 * @param id
	 * @return
	 */
	Tag getById(long id);
	
	/**
	 * 
	 * 分页查询标签列表
	 * 
	 * @param offset
	 * @param size
	 * @return
	 */
	Collection<Tag> list(int offset,int size);
	
}
