/*
 * Looks up a product by SKU code through the product mapper and turns the row into a domain
 * product with ProductServiceImpl's static converter.
 */
package com.ixdeto.pegasus.component.product.dao.impl;

import com.ixdeto.pegasus.component.product.Product;
import com.ixdeto.pegasus.component.product.dao.ProductDao;
import com.ixdeto.pegasus.component.product.dao.mapper.ProductEntityMapper;
import com.ixdeto.pegasus.component.product.service.impl.ProductServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class ProductDaoImpl implements ProductDao {

	@Autowired
	private ProductEntityMapper mapper;

	@Override
	public Product getBySkuCode(String skuCode) {
		return ProductServiceImpl.toDomain(mapper.selectBySkuCode(skuCode));
	}
}
