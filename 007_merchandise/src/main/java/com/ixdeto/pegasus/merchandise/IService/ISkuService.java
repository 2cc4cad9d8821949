package com.ixdeto.pegasus.merchandise.IService;

import com.ixdeto.scm.po.Sku;
import com.ixdeto.scm.vo.EditProductSkuInfoVo;

import java.util.List;
import java.util.Map;

import pers.richard.ormybatis.domain.service.IBaseService;

/**
 * SKU lookups. findNoUserdByNameOrCode matches on name or code; getCodeAndNameByProductCode
 * returns code and name pairs as maps for one product code.
 */
public interface ISkuService extends IBaseService<Sku> {
	
	/**
	 * 
	 * @Description: 更据code查询sku
	 * @param skuCode
	 * @return Sku
	 */
	Sku byCode(final String skuCode);

    /**
     * 更据商品ID获取sku信息（编辑商品数据准备）
     * 
     * @param prodId
     * @return
     */
    List<EditProductSkuInfoVo> getEditProductSkuInfoByProdId(final Integer prodId);

    /**
     * 根据名称/编号模糊匹配可用sku
     * 
     * @param searchCondition
     * @return
     */
    List<EditProductSkuInfoVo> findNoUserdByNameOrCode(final String searchCondition);

    /**
     * 根据productCode查找未启用/启用中的SKUcode
     * 
     * @param productCode
     * @return
     */
    List<Map> getCodeAndNameByProductCode(final String productCode);
}
