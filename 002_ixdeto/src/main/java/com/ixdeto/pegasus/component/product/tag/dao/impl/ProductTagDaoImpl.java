/*
 * Loads product-tag rows through the mapper and turns each one into a ProductTag. The stored tag
 * code is resolved to a tag id through TagDao, and the stored sku code is resolved to a product id
 * through ProductDao. Each row therefore costs two extra lookups on top of the query.
 */
package com.ixdeto.pegasus.component.product.tag.dao.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.product.dao.ProductDao;
import com.ixdeto.pegasus.component.product.tag.ProductTag;
import com.ixdeto.pegasus.component.product.tag.dao.ProductTagDao;
import com.ixdeto.pegasus.component.product.tag.dao.mapper.ProductTagEntityMapper;
import com.ixdeto.pegasus.component.product.tag.model.ProductTagEntity;
import com.ixdeto.pegasus.component.tag.dao.TagDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class ProductTagDaoImpl implements ProductTagDao{

	@Autowired
	private ProductTagEntityMapper productTagMapper;
	@Autowired
	private ProductDao productDao;
	@Autowired
	private TagDao tagDao;
	
	private ProductTag entity2Domain(ProductTagEntity entity){
		if(entity!=null){
			ProductTag domain=new ProductTag();
			domain.setCreateTime(entity.getCreateTime());
			domain.setCreatorId(entity.getCreateId());
			domain.setId(entity.getId());
			domain.setTagId(tagDao.getByCode(entity.getTagCode()).getId());
			domain.setProductId(productDao.getBySkuCode(entity.getSkuCode()).getId());
			domain.setUpdateTime(entity.getUpdateTime());
			return domain;
		}else{
			return null;
		}
	}
	
	/**
	 * Maps rows one to one, keeping the mapper's order; an empty row list gives an empty result.
	 */
	private List<ProductTag> entity2Domain(List<ProductTagEntity> entities){
		List<ProductTag> domains=Lists.newArrayList();
		for(ProductTagEntity entity:entities){
			domains.add(entity2Domain(entity));
		}
		return domains;
	}

	@Override
	public List<ProductTag> getByProductId(Long id) {
		// The query filters rows by product id, but the product id set on each domain object is
		// derived again from the row's sku code.
		List<ProductTagEntity>list=productTagMapper.selectByProductId(id);
		return entity2Domain(list);
	}
}
