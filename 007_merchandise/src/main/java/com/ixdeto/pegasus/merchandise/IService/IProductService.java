package com.ixdeto.pegasus.merchandise.IService;

import com.ixdeto.scm.po.Product;

import java.util.List;
import java.util.Map;

import pers.richard.ormybatis.domain.service.IBaseService;

/**
 * Product lookups by code or id. The list and autocomplete queries return untyped maps, so callers
 * depend on the keys those queries produce.
 */
public interface IProductService extends IBaseService<Product> {

	/**
	 * 
	 * @Description: 商品中心操作列表
	 * @param params
	 * @return List<Map>
	 */
	List<Map> listProdMat(final Map params);

	/**
	 * 
	 * @Description: code查询商品
	 * @param code
	 * @return Product
	 */
	Product byCode(final String code);

	/**
	 * 
	 * @Description: 商品ID查询SKU编码
	 * @param prodId
	 * @return List<String>
	 */
	List<String> getSkuCodesById(final Integer prodId);

	/**
	 * 推荐商品自动完成查询
	 * 
	 * @param keyword
	 * @return
	 */
	List<Map> autoRecommendAutocomplete(final String keyword);

	/**
	 * 根据商品code获取商品信息
	 * 
	 * @param prodCode
	 * @return
	 */
	Map recommendAutoByProdCode(final String prodCode);
}
