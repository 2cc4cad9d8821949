/*
 * Declares the consumable sku service: paged search returning PageHelper's PageInfo, batch
 * creation returning a list of Integers, batch deletion by sku values, keyword search returning
 * merchandise sku VOs, VO-to-model conversion, and a lookup that takes sku codes and returns
 * strings.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.github.pagehelper.PageInfo;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuSimpleVO;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsConsumableSkuCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConsumableSku;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConsumableSkuVO;

import java.util.List;

public interface WhWmsConsumableService {

    PageInfo<WhWmsConsumableSkuVO> findWmsConsumableSkuByCond(WhWmsConsumableSkuCond cond);

    List<Integer> batchCreate(List<WhWmsConsumableSkuVO> whWmsConsumableSkuVO);

    void batchDeleteConsumableSku(List<String> skuValue);

    List<PcsSkuSimpleVO> findConsumableSkuByCodeOrName(String keywords);

    List<WhWmsConsumableSku> buildListVO2PO(List<WhWmsConsumableSkuVO> whWmsConsumableSkuVO);

    List<String> findBySkuCodes(List<String> skuCodes);
}
