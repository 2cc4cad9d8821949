/*
 * Tag service over TagDao: getById turns a missing tag into a WrongArgException, while list
 * returns the DAO page unchecked, possibly empty.
 */
package com.ixdeto.pegasus.component.tag.service.impl;

import com.ixdeto.pegasus.component.tag.Tag;
import com.ixdeto.pegasus.component.tag.dao.TagDao;
import com.ixdeto.pegasus.component.tag.service.TagService;
import com.ixdeto.support.exception.WrongArgException;

import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TagServiceImpl implements TagService {
	
	@Autowired
	private TagDao labelDao;

	@Override
	public Tag getById(long id) {
		Tag label = labelDao.getById(id);
		if (label == null) {
			// The exception carries the argument name "id" and the value that was looked up.
			throw new WrongArgException("根据id查询标签不存在", "id", id);
		}
		return label;
	}

	@Override
	public Collection<Tag> list(int offset, int size) {
		return labelDao.list(offset, size);
	}


}
