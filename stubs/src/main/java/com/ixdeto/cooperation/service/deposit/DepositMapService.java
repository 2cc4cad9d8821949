package com.ixdeto.cooperation.service.deposit;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.cooperation.vo.deposit.DepositInfoVO;

/** Stand-in for the cooperation system's deposit products (virtual SKU to benefit). */
public interface DepositMapService {

    ServiceResp<DepositInfoVO> getDepositByVirtualSkuCode(String virtualSkuCode);
}
