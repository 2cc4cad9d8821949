package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpSpecialSku;

import java.util.List;

/**
 * 特殊SKU操作类
 *
 */
public interface OpSpecialSkuService {

	/**
	 * 删除所有特殊SKU
	 * @return bool
	 */
	boolean deleteSpecialSku();

	/**
	 * 导入特殊SKU
	 * @param specialSku sku
	 * @return bool
	 */
	boolean importSpecialSku(OpSpecialSku specialSku);

	/**
	 * 导出所有特殊SKU
	 * @return list
	 */
	List<OpSpecialSku> exportSpecialSku();

	/**
	 * 根据SKU查找特殊SKU
	 * @param skuCode sku
	 * @return sku
	 */
	OpSpecialSku findSpecialSkuByCode(String skuCode);

}
