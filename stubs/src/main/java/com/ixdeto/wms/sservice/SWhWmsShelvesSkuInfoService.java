package com.ixdeto.wms.sservice;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsShelvesSkuInfoCond;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsShelvesSkuInfoVO;

import java.util.List;

/** Stand-in for the shop's warehouse system (WMS): its remote service, handing on to the warehouse part's own service. */
public interface SWhWmsShelvesSkuInfoService {

    List<WhWmsShelvesSkuInfoVO> getSkuInfoByCond(WhWmsShelvesSkuInfoCond cond);

    WhWmsShelvesSkuInfoVO getSkuInfoByCode(String skuCode);
}
