package com.ixdeto.privilege.service;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.privilege.vo.InterestFreeCashVO;
import com.ixdeto.privilege.vo.InterestFreeVO;

import java.util.List;

/** Stand-in for the privilege system's free-shipping benefits. */
public interface InterestFreeService {

    ServiceResp<Boolean> cashInterestFree(InterestFreeCashVO cash);

    ServiceResp<Boolean> backInterestFreeByProvideId(Integer provideId);

    ServiceResp<List<InterestFreeVO>> getAllExpInterestFreeAfterDay(int days);
}
