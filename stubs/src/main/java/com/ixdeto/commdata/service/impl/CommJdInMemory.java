package com.ixdeto.commdata.service.impl;

import com.ixdeto.commdata.enums.JdkdReceiveOrderResultCodeEnum;
import com.ixdeto.commdata.enums.JdwlResponseStatusEnum;
import com.ixdeto.commdata.service.CommJdService;
import com.ixdeto.commdata.vo.jdkd.JdLdopWaybillReceiveRequest;
import com.ixdeto.commdata.vo.jdwl.JdwlCommResponseDTO;
import com.ixdeto.commdata.vo.jdwl.JdwlLdopCrowdCancelLopRequest;
import com.ixdeto.commdata.vo.jdwl.JdwlLdopCrowdReceiveLopRequest;
import com.ixdeto.commdata.vo.jdwl.JdwlQlO2oApiInboundOrderLopRequest;
import com.ixdeto.pegasus.util.vo.JdStockSyncResult;
import com.ixdeto.standin.Settings;
import com.jd.open.api.sdk.domain.etms.WaybillJosService.response.receive.PreSortResult;
import com.jd.open.api.sdk.domain.etms.WaybillJosService.response.receive.WaybillResultInfoDTO;
import com.jdwl.open.api.sdk.WaybillCrowdCancelApi.ResponseDTO;
import com.jdwl.open.api.sdk.WaybillCrowdQueryApi.WaybillQueryDTO;
import com.jdwl.open.api.sdk.WaybillCrowdQueryApi.WaybillStatusDTO;
import com.jdwl.open.api.sdk.domain.ldop.WaybillCrowdReceiveApi.WaybillCrowdDTO;
import com.jdwl.open.api.sdk.domain.ldop.WaybillCrowdReceiveApi.WaybillCrowdResultDTO;
import com.jdwl.open.api.sdk.response.ldop.LdopCrowdCancelResponse;
import com.jdwl.open.api.sdk.response.ldop.LdopCrowdGisQueryResponse;
import com.jdwl.open.api.sdk.response.ldop.LdopCrowdReceiveResponse;
import org.springframework.stereotype.Service;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the JD platforms behind the common-data system, in memory. Stock is synced for the
 * warehouses of the setting commdata.jdWarehouseChannels (warehouse:JD channel, comma-separated);
 * a SKU's JD id is derived from its code and a negative stock is refused. A JD express order gets a
 * waybill number derived from the order id and the sort data of its addresses. A same-city
 * delivery gets one waybill per vendor order (a second request answers "该订单已绑定运单"); it can
 * be cancelled or confirmed received, and its trace reports its state.
 */
@Service
public class CommJdInMemory implements CommJdService {

    private static final int CREATED = 10;
    private static final int FINISHED = 40;
    private static final int CANCELLED = 99;
    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() % 1000000000L);

    private final Map<String, String> waybillOfOrder = new ConcurrentHashMap<>();
    private final Map<String, Integer> waybillState = new ConcurrentHashMap<>();

    private static Map<String, String> jdWarehouses() {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : Settings.get("commdata.jdWarehouseChannels", "").split("\\s*,\\s*")) {
            int colon = pair.indexOf(':');
            if (colon > 0) map.put(pair.substring(0, colon), pair.substring(colon + 1));
        }
        return map;
    }

    @Override
    public boolean needSyncStock(String warehouseCode) {
        return jdWarehouses().containsKey(warehouseCode);
    }

    @Override
    public Map<String, JdStockSyncResult> syncJdSkuStock(String warehouseCode, Map<String, Integer> skuQuantityMap) {
        Map<String, JdStockSyncResult> results = new LinkedHashMap<>();
        String channel = jdWarehouses().get(warehouseCode);
        for (Map.Entry<String, Integer> e : skuQuantityMap.entrySet()) {
            JdStockSyncResult r = new JdStockSyncResult();
            r.setSkuCode(e.getKey());
            r.setJdSkuId((long) (e.getKey().hashCode() & Integer.MAX_VALUE));
            r.setQuantity(e.getValue());
            r.setChannelCode(channel);
            if (channel == null) {
                r.setErrorMsg("warehouse " + warehouseCode + " does not sell on JD");
            } else if (e.getValue() == null || e.getValue() < 0) {
                r.setErrorMsg("stock may not be negative");
            } else {
                r.setSuccess(true);
            }
            results.put(e.getKey(), r);
        }
        return results;
    }

    @Override
    public WaybillResultInfoDTO syncJdkdOrdinaryReceiveOrder(JdLdopWaybillReceiveRequest request) {
        WaybillResultInfoDTO result = new WaybillResultInfoDTO();
        result.setOrderId(request.getOrderId());
        if (request.getOrderId() == null || request.getReceiveAddress() == null || request.getReceiveName() == null) {
            result.setResultCode(JdkdReceiveOrderResultCodeEnum.FAILED.getCode());
            result.setResultMessage("orderId, receiveName and receiveAddress are required");
            return result;
        }
        result.setResultCode(JdkdReceiveOrderResultCodeEnum.SUCCEED.getCode());
        result.setResultMessage(JdkdReceiveOrderResultCodeEnum.SUCCEED.getName());
        result.setDeliveryId("JDVA" + String.format("%011d", (request.getOrderId().hashCode() & Integer.MAX_VALUE) * 10L + 1));
        PreSortResult sort = new PreSortResult();
        sort.setSiteName(request.getCounty() + "站");
        sort.setRoad(request.getCounty());
        sort.setSlideNo(String.valueOf(Math.abs(request.getReceiveAddress().hashCode() % 100)));
        sort.setSourceSortCenterName(request.getSenderAddress() + "分拣中心");
        sort.setTargetSortCenterName(request.getCity() + "分拣中心");
        result.setPreSortResult(sort);
        return result;
    }

    @Override
    public LdopCrowdReceiveResponse syncCreateJdwlDeliveryOrder(JdwlLdopCrowdReceiveLopRequest request) {
        com.jdwl.open.api.sdk.domain.ldop.WaybillCrowdReceiveApi.ResponseDTO dto = new com.jdwl.open.api.sdk.domain.ldop.WaybillCrowdReceiveApi.ResponseDTO();
        WaybillCrowdDTO order = request.getWaybillCrowdDTO();
        if (order == null || order.getVendorOrderCode() == null || order.getToAddress() == null) {
            dto.setStatusCode(1);
            dto.setStatusMessage("vendorOrderCode and toAddress are required");
        } else {
            String known = waybillOfOrder.get(order.getVendorOrderCode());
            boolean bound = known != null && waybillState.get(known) != CANCELLED;
            String waybill = bound ? known : "JDWL" + SEQUENCE.incrementAndGet();
            if (!bound) {
                waybillOfOrder.put(order.getVendorOrderCode(), waybill);
                waybillState.put(waybill, CREATED);
            }
            WaybillCrowdResultDTO data = new WaybillCrowdResultDTO();
            data.setWaybillCode(waybill);
            data.setVendorOrderCode(order.getVendorOrderCode());
            dto.setStatusCode(JdwlResponseStatusEnum.SUCCEED.getCode());
            dto.setStatusMessage(bound ? "该订单已绑定运单" : JdwlResponseStatusEnum.SUCCEED.getName());
            dto.setData(data);
        }
        LdopCrowdReceiveResponse response = new LdopCrowdReceiveResponse();
        response.setResult(dto);
        return response;
    }

    @Override
    public LdopCrowdCancelResponse cancelJdwlDeliveryOrder(JdwlLdopCrowdCancelLopRequest request) {
        ResponseDTO dto = new ResponseDTO();
        String waybill = request.getCancelDTO() == null ? null : request.getCancelDTO().getWaybillCode();
        Integer state = waybill == null ? null : waybillState.get(waybill);
        if (state == null || state != CREATED) {
            dto.setStatusCode(1);
            dto.setStatusMessage(state == null ? "运单不存在" : "运单已结束");
        } else {
            waybillState.put(waybill, CANCELLED);
            dto.setStatusCode(JdwlResponseStatusEnum.SUCCEED.getCode());
            dto.setStatusMessage(JdwlResponseStatusEnum.SUCCEED.getName());
        }
        LdopCrowdCancelResponse response = new LdopCrowdCancelResponse();
        response.setResult(dto);
        return response;
    }

    @Override
    public JdwlCommResponseDTO syncJdwlVendorConfirmReceipt(JdwlQlO2oApiInboundOrderLopRequest request) {
        JdwlCommResponseDTO response = new JdwlCommResponseDTO();
        String waybill = request.getOrderDTO() == null ? null : waybillOfOrder.get(request.getOrderDTO().getVendorOrderCode());
        if (waybill == null || waybillState.get(waybill) != CREATED) {
            response.setResultCode(1);
            response.setResultMsg("no open delivery of that order");
        } else {
            waybillState.put(waybill, FINISHED);
            response.setResultCode(0);
            response.setResultMsg("成功");
        }
        return response;
    }

    @Override
    public LdopCrowdGisQueryResponse getJdwlTrace(WaybillQueryDTO query) {
        com.jdwl.open.api.sdk.WaybillCrowdQueryApi.ResponseDTO dto = new com.jdwl.open.api.sdk.WaybillCrowdQueryApi.ResponseDTO();
        Integer state = query.getWaybillCode() == null ? null : waybillState.get(query.getWaybillCode());
        if (state == null) {
            dto.setStatusCode(1);
            dto.setStatusMessage("运单不存在");
        } else {
            WaybillStatusDTO data = new WaybillStatusDTO();
            data.setWaybillCode(query.getWaybillCode());
            data.setOrderStatus(state);
            data.setOrderStatusDesc(state == CREATED ? "已下单" : state == FINISHED ? "已妥投" : "已取消");
            dto.setStatusCode(JdwlResponseStatusEnum.SUCCEED.getCode());
            dto.setStatusMessage(JdwlResponseStatusEnum.SUCCEED.getName());
            dto.setData(data);
        }
        LdopCrowdGisQueryResponse response = new LdopCrowdGisQueryResponse();
        response.setResult(dto);
        return response;
    }
}
