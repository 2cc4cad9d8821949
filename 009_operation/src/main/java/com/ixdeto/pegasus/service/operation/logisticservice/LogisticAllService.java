/*
 * Declares a lookup of shipment traces by carrier type code, plus a direct JD lookup by express
 * number.
 */
package com.ixdeto.pegasus.service.operation.logisticservice;

import com.ixdeto.pegasus.service.operation.vo.ResponseVO;

public interface LogisticAllService {

    /**
     * 按类型查询物流(联邦、顺丰、中通、京东)
     */
    public ResponseVO searchLogistic(String orderNo, Integer type);

    /**
     * 获取京东物流
     */
    public ResponseVO fetchJDLogisticInfoByExpressNo(String expressNo);
}
