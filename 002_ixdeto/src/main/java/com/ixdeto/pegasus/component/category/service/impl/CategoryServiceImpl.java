/*
 * Spring service that passes both category lookups straight to the MyBatis mapper, with no
 * caching, filtering or checks of its own.
 */
package com.ixdeto.pegasus.component.category.service.impl;

import com.ixdeto.pegasus.component.category.dao.CategoryDao;
import com.ixdeto.pegasus.component.category.service.CategoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CategoryServiceImpl implements CategoryService {

	@Autowired
	private CategoryDao dao;

	@Override
	public List<Long> getTreeNode(List<Long> categoryIds) {
		// The mapper's getLeafIds query does all of the leaf resolution; the id list is handed
		// over as it is.
		return dao.getLeafIds(categoryIds);
	}

	@Override
	public String getCodeById(Long id) {
		return dao.getCodeById(id);
	}
}
