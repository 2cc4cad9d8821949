/*
 * Registers an empty Spring bean implementing ProductCategoryService so it can be injected; it
 * adds no behaviour.
 */
package com.ixdeto.pegasus.component.product.category.service.impl;

import com.ixdeto.pegasus.component.product.category.service.ProductCategoryService;

import org.springframework.stereotype.Service;

@Service
public class ProductCategoryServiceImpl implements ProductCategoryService {

}
