package com.ixdeto.pegasus.component.product.category.service;

/**
 * The categories of products; the order service holds it but calls nothing on it yet.
 */
public interface ProductCategoryService {

}
