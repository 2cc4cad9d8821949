package com.ixdeto.privilege.service;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.privilege.cond.FrontBirthdayGiftVerifyCond;

/** Stand-in for the privilege system's birthday gifts. */
public interface FrontBirthdayGiftService {

    ServiceResp<Boolean> returnBirthDayGift(FrontBirthdayGiftVerifyCond cond);
}
