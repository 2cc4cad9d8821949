package com.ixdeto.pegasus.component.tag.dao;

import com.ixdeto.pegasus.component.tag.Tag;

import java.util.List;

public interface TagDao {

	Tag getById(Long id);

	/**
	 * The first tag of this code, or null.
	 */
	Tag getByCode(String code);

	/**
	 * The tags from row offset on, at most size of them, in the order of their ids.
	 */
	List<Tag> list(int offset, int size);
}
