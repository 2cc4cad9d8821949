/*
 * Declares the service for channel-sellable product records. It extends the inherited base service
 * with two map-returning queries, one for products due to go on or off sale and one for those
 * still awaiting approval, plus a lookup by channel and product.
 */
package com.ixdeto.pegasus.merchandise.IService;

import com.ixdeto.scm.po.ChnCanSaleProd;

import java.util.List;
import java.util.Map;

import pers.richard.ormybatis.domain.service.IBaseService;

public interface IChnCanSaleProdService extends IBaseService<ChnCanSaleProd> {
	
	/**
	 * 
	 * @Description: 查询需上下架的产品
	 * @param params
	 * @return
	 * @see com.ixdeto.pegasus.merchandise.IService.IChnCanSaleProdService#listProdUpDown(java.util.Map)
	 */
	List<Map> listProdUpDown(final Map params);

	/**
	 * 
	 * @Description: 查询需上下架待审批的产品
	 * @param params
	 * @return
	 * @see com.ixdeto.pegasus.merchandise.IService.IChnCanSaleProdService#listProdUpDownApproval(java.util.Map)
	 */
	List<Map> listProdUpDownApproval(final Map params);

    /**
     * Returns a single record rather than a list for the given channel code and product id pair.
     */
    ChnCanSaleProd byChannelCodeAndProductId(final String channelCode, final Integer productId);
}
