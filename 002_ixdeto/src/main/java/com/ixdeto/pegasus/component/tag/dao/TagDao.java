package com.ixdeto.pegasus.component.tag.dao;

import com.ixdeto.pegasus.component.tag.Tag;

public interface TagDao {

	Tag getById(Long id);

	/**
	 * The first tag of this code, or null.
	 */
	Tag getByCode(String code);
}
