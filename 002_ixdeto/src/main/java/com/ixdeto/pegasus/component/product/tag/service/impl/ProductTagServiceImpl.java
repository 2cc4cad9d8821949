/*
 * Fetches the product's tag links from ProductTagDao, then loads each linked Tag by id through
 * TagService. The tags are returned in the same order as the links.
 */
package com.ixdeto.pegasus.component.product.tag.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.product.tag.ProductTag;
import com.ixdeto.pegasus.component.product.tag.dao.ProductTagDao;
import com.ixdeto.pegasus.component.product.tag.service.ProductTagService;
import com.ixdeto.pegasus.component.tag.Tag;
import com.ixdeto.pegasus.component.tag.service.TagService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductTagServiceImpl implements ProductTagService {

	@Autowired
    private ProductTagDao productTagDao;
	@Autowired
	private TagService tagService;

	@Override
	public List<Tag> getTagsByProductId(Long id) {
		List<Tag> tags = Lists.newArrayList();
		List<ProductTag> list = productTagDao.getByProductId(id);
		// Makes one TagService call per link. Duplicate links yield duplicate tags, and no links
		// yield an empty list.
		for (ProductTag productTag : list) {
			tags.add(tagService.getById(productTag.getTagId()));
		}
		return tags;
	}

}
