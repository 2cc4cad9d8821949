package com.ixdeto.wms.sservice.impl;

import com.ixdeto.pegasus.service.warehouse.service.WhCustomizatonParamService;
import com.ixdeto.wms.sservice.SWhCustomizatonParamService;
import com.ixdeto.wms.vo.WhCustomizatonParamVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/** Stand-in for the shop's warehouse system (WMS): customization capacity, handing on to the warehouse part's service. */
@Service("sWhCustomizatonParamService")
public class SWhCustomizatonParamServiceImpl implements SWhCustomizatonParamService {

    @Autowired
    @Lazy
    private WhCustomizatonParamService whCustomizatonParamService;

    @Override
    public WhCustomizatonParamVO findCustomizatonParamByType(Integer type) {
        return Wms.as(whCustomizatonParamService.findCustomizatonParamByType(type), WhCustomizatonParamVO.class);
    }
}
