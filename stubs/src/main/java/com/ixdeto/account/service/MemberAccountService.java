package com.ixdeto.account.service;

import java.math.BigDecimal;

/** Stand-in for the account system's member balances (pre-deposit accounts). */
public interface MemberAccountService {

    BigDecimal getBalanceByMemberAndChannel(Long memberId, String channelCode);
}
