package com.ixdeto.wms.sservice;

import com.ixdeto.wms.vo.WhCustomizatonParamVO;

/** Stand-in for the shop's warehouse system (WMS): its remote service, handing on to the warehouse part's own service. */
public interface SWhCustomizatonParamService {

    WhCustomizatonParamVO findCustomizatonParamByType(Integer type);
}
