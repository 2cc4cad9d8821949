package com.ixdeto.commdata.service;

import com.ixdeto.commdata.vo.jdkd.JdLdopWaybillReceiveRequest;
import com.ixdeto.commdata.vo.jdwl.JdwlCommResponseDTO;
import com.ixdeto.commdata.vo.jdwl.JdwlLdopCrowdCancelLopRequest;
import com.ixdeto.commdata.vo.jdwl.JdwlLdopCrowdReceiveLopRequest;
import com.ixdeto.commdata.vo.jdwl.JdwlQlO2oApiInboundOrderLopRequest;
import com.ixdeto.pegasus.util.vo.JdStockSyncResult;
import com.jd.open.api.sdk.domain.etms.WaybillJosService.response.receive.WaybillResultInfoDTO;
import com.jdwl.open.api.sdk.WaybillCrowdQueryApi.WaybillQueryDTO;
import com.jdwl.open.api.sdk.response.ldop.LdopCrowdCancelResponse;
import com.jdwl.open.api.sdk.response.ldop.LdopCrowdGisQueryResponse;
import com.jdwl.open.api.sdk.response.ldop.LdopCrowdReceiveResponse;

import java.util.Map;

/** Stand-in for the common-data system's JD calls: stock sync, JD express and JD same-city delivery. */
public interface CommJdService {

    boolean needSyncStock(String warehouseCode);

    Map<String, JdStockSyncResult> syncJdSkuStock(String warehouseCode, Map<String, Integer> skuQuantityMap);

    WaybillResultInfoDTO syncJdkdOrdinaryReceiveOrder(JdLdopWaybillReceiveRequest request);

    LdopCrowdReceiveResponse syncCreateJdwlDeliveryOrder(JdwlLdopCrowdReceiveLopRequest request);

    LdopCrowdCancelResponse cancelJdwlDeliveryOrder(JdwlLdopCrowdCancelLopRequest request);

    JdwlCommResponseDTO syncJdwlVendorConfirmReceipt(JdwlQlO2oApiInboundOrderLopRequest request);

    LdopCrowdGisQueryResponse getJdwlTrace(WaybillQueryDTO query);
}
