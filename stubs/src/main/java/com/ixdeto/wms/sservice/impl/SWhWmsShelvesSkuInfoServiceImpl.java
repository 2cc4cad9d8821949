package com.ixdeto.wms.sservice.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsShelvesSkuInfoCond;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsShelvesSkuInfoService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsShelvesSkuInfoVO;
import com.ixdeto.wms.sservice.SWhWmsShelvesSkuInfoService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/** Stand-in for the shop's warehouse system (WMS): shelf sku data, handing on to the warehouse part's service. */
@Service("sWhWmsShelvesSkuInfoService")
public class SWhWmsShelvesSkuInfoServiceImpl implements SWhWmsShelvesSkuInfoService {

    @Autowired
    @Lazy
    private WhWmsShelvesSkuInfoService whWmsShelvesSkuInfoService;

    @Override
    public List<WhWmsShelvesSkuInfoVO> getSkuInfoByCond(WhWmsShelvesSkuInfoCond cond) {
        return whWmsShelvesSkuInfoService.getSkuInfoByCond(cond);
    }

    @Override
    public WhWmsShelvesSkuInfoVO getSkuInfoByCode(String skuCode) {
        return Wms.as(whWmsShelvesSkuInfoService.getSkuInfoByCode(skuCode), WhWmsShelvesSkuInfoVO.class);
    }
}
