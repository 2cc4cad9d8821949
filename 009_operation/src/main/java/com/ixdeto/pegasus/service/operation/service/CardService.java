package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.vo.CardVO;

/**
 * A user id passed as a string gives back a CardVO.
 */
public interface CardService {

    /**
     * 根据userId查询用户状态是否为生效
     *
     * @param userId 用户id
     * @return 卡片详情
     */
    CardVO ifUserValidFeePostageCard(String userId);
}
