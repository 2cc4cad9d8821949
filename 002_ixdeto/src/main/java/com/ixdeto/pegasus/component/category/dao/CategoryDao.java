package com.ixdeto.pegasus.component.category.dao;

import com.ixdeto.pegasus.component.category.Category;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper of categories.
 */
public interface CategoryDao {

	/**
	 * Every category below this one, at any depth.
	 */
	Collection<Category> subordinates(Category category);

	/**
	 * The categories bound to a campaign (or to its temp copy when temp is true).
	 */
	List<Long> getCategoryIdsByCampaignId(@Param("campaignId") Long campaignId, @Param("temp") boolean temp);

	/**
	 * The leaf categories at or below these categories.
	 */
	List<Long> getLeafIds(@Param("list") List<Long> categoryIds);

	String getCodeById(Long id);
}
