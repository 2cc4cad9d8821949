package com.ixdeto.cooperation.service.deposit;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.cooperation.enums.DepositStatus;

/** Stand-in for the cooperation system's deposit orders. */
public interface DepositService {

    ServiceResp<Boolean> update(String orderCode, DepositStatus status);

    ServiceResp<Boolean> removeDepositOrderInfoByOrderCode(String orderCode);
}
