/*
 * Resolves a product id to the full Tag objects linked to that product.
 */
package com.ixdeto.pegasus.component.product.tag.service;

import com.ixdeto.pegasus.component.tag.Tag;

import java.util.List;

public interface ProductTagService {

	List<Tag> getTagsByProductId(Long id);
}
