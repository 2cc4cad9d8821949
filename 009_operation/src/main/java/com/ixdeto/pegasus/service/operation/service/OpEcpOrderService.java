/*
 * Declares a lookup of EcpSalesPushLogVO entries by an OpEcpPushErrorCond, an update of one entry,
 * and a remark add keyed by sales order code with a user name; both writes return an int.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.cond.OpEcpPushErrorCond;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.EcpSalesPushLogVO;

import java.util.List;

public interface OpEcpOrderService {

    List<EcpSalesPushLogVO> findByCond(OpEcpPushErrorCond cond);

    int updateEcpSalesPushLog(EcpSalesPushLogVO param);

    int addEcpSalesPushLogRemark(String salesOrderCode,String remark,String userName);


}
