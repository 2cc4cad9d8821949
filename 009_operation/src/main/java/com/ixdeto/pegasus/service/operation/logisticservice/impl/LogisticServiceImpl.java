/*
 * Each search builds a GET URL from a configured base plus the URL-encoded number and hands it,
 * with the carrier's response class, to the shared query method, which parses the body with
 * fastjson. Because every search goes through query, all carriers fail the same way: no entity, an
 * empty body, a body that parses to null, an IO error or a JSON error each yields the same errno.
 * The SF web-service search reuses the plain SF search.
 */
package com.ixdeto.pegasus.service.operation.logisticservice.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.ixdeto.pegasus.service.operation.SFLogisticCommon.SfResponse;
import com.ixdeto.pegasus.service.operation.fedexcommon.FedexDetailVO;
import com.ixdeto.pegasus.service.operation.logisticservice.LogisticService;
import com.ixdeto.pegasus.service.operation.vo.ResponseVO;
import com.ixdeto.wms.vo.ZTResponse;
import com.jd.open.api.sdk.domain.etms.TraceQueryJsf.response.get.TraceQueryResultDTO;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Tracking of an express number at the carriers' trace APIs (Fedex, SF, ZT and JD, each at its
 * URL setting). A readable answer is returned as success with the carrier's data; a carrier that
 * cannot be reached or answers nothing gives failure errno 1.
 */
@Service("logisticService")
public class LogisticServiceImpl implements LogisticService {

    private static final int ERRNO_UNREACHABLE = 1;

    @Value("${fedex.url.cn}")
    private String fedexUrl;

    @Value("${sf.route.url}")
    private String sfRouteUrl;

    @Value("${zt.trace.url}")
    private String ztTraceUrl;

    @Value("${jd.trace.url}")
    private String jdTraceUrl;

    @Override
    public ResponseVO searchFedexLogisticInfo(String expressNo) {
        // The number is appended with no separator, so fedex.url.cn must already end where the
        // number belongs.
        return query(fedexUrl + encode(expressNo), FedexDetailVO.class);
    }

    @Override
    public ResponseVO searchJDLogisticInfo(String expressNo) {
        return query(jdTraceUrl + "?waybillCode=" + encode(expressNo), TraceQueryResultDTO.class);
    }

    /**
     * Several Fedex numbers, comma separated, in one query; the order status is passed on.
     */
    @Override
    public ResponseVO searchFedexLogisticInfoForMulti(String trackingNos, String orderStatus) {
        // trackingNos is encoded as one value, so its commas are sent as %2C, and a null
        // orderStatus gives an empty parameter; for example, the URL becomes base +
        // "A%2CB?orderStatus=".
        return query(fedexUrl + encode(trackingNos) + "?orderStatus=" + encode(orderStatus), FedexDetailVO.class);
    }

    @Override
    public ResponseVO searchSFLogisticInfo(String expressNo) {
        return query(sfRouteUrl + "?tracking_number=" + encode(expressNo), SfResponse.class);
    }

    @Override
    public ResponseVO searchSFLogisticInfoWebService(String expressNo) {
        return searchSFLogisticInfo(expressNo);
    }

    @Override
    public ResponseVO searchZTLogisticInfo(String expressNo) {
        return query(ztTraceUrl + "?billCode=" + encode(expressNo), ZTResponse.class);
    }

    private <T> ResponseVO query(String url, Class<T> type) {
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(new HttpGet(url))) {
            String body = response.getEntity() == null ? null
                    : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            // The HTTP status is not checked, so any body that parses to an object counts as
            // success.
            T data = body == null || body.isEmpty() ? null : JSON.parseObject(body, type);
            return data == null ? ResponseVO.failure(ERRNO_UNREACHABLE, "no trace") : ResponseVO.success(data);
        } catch (IOException | JSONException e) {
            // The exception message becomes the failure text and may be null.
            return ResponseVO.failure(ERRNO_UNREACHABLE, e.getMessage());
        }
    }

    private static String encode(String value) {
        // Null becomes an empty string rather than throwing, and spaces become +, so "SF 12" gives
        // "SF+12".
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
