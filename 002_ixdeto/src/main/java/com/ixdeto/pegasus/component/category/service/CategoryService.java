package com.ixdeto.pegasus.component.category.service;

import java.util.List;

public interface CategoryService {

	/**
	 * The ids of the lowest categories under the given ones (a leaf stands for itself).
	 */
	List<Long> getTreeNode(List<Long> categoryIds);

	String getCodeById(Long id);
}
