package com.ixdeto.privilege.service;

import com.ixdeto.common.ServiceResp;

/** Stand-in for the privilege system's monthly member gifts. */
public interface PrivilegeService {

    ServiceResp<Boolean> queryCurMonthReceive(int memberId);
}
