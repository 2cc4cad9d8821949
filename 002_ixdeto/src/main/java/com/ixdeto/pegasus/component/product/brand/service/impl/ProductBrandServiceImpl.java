/*
 * Finds a product's brand by asking SpvService for the product's skus, then checking each sku's
 * brand id with BrandService.
 */
package com.ixdeto.pegasus.component.product.brand.service.impl;

import com.ixdeto.pegasus.component.brand.domain.Brand;
import com.ixdeto.pegasus.component.brand.service.BrandService;
import com.ixdeto.pegasus.component.product.Sku;
import com.ixdeto.pegasus.component.product.brand.service.ProductBrandService;
import com.ixdeto.pegasus.component.product.service.SpvService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductBrandServiceImpl implements ProductBrandService {
	@Autowired
	private BrandService brandService;
	@Autowired
	private SpvService spvService;

	/* 
	 * 根据商品id查询其对应品牌 
	 * 先查询该商品的sku列表
	 * 然后遍历，寻找该sku所对应品牌
	 */
	@Override
	public Brand getBrandByProductId(Long productId) {
		List<Sku> skuList = spvService.getSkusByProductId(productId);
		for (Sku sku : skuList) {
			// Skus with no brand id are skipped, not treated as a failure.
			if (sku.getBrandId() == null) {
				continue;
			}
			// The Long brand id is narrowed to int for the primary-key lookup.
			Brand brand = brandService.selectByPrimaryKey(sku.getBrandId().intValue());
			// The first sku whose brand resolves wins. For example, skus with brand ids null, 7
			// (not found) and 9 return brand 9.
			if (brand != null) {
				return brand;
			}
		}
		// Reached when there are no skus or none resolves to a brand.
		return null;
	}

}
