package com.ixdeto.member.service;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.member.dto.UpdateIdCardImgDTO;

/** Stand-in for the shop's member system: members' identity cards. */
public interface IdCardService {

    ServiceResp<Boolean> updateIdCardImgAndImgStatus(UpdateIdCardImgDTO card);
}
