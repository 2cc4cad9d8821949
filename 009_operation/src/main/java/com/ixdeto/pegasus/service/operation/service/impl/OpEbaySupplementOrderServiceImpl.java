/*
 * Builds and sends messages to the bonded platform. The stock-in, return and order-confirm calls
 * each put their fields into a map and go through post, which wraps the JSON in a signed envelope
 * and turns the reply into a PostResultVO. Order pushes go to OpHaiTaoOrderService, and checked
 * exceptions are rewrapped as IllegalStateException where a method declares none.
 * supplementOrderByPackageCode condenses one package push into a code and a message.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdeto.pegasus.service.operation.ebay.util.HttpUtilEbay;
import com.ixdeto.pegasus.service.operation.ebay.util.MD5Sign;
import com.ixdeto.pegasus.service.operation.ebay.vo.EbaySupplementInGoodsItemVO;
import com.ixdeto.pegasus.service.operation.ebay.vo.EbaySupplementReturnGoodsItemVO;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoPackageTypeEnum;
import com.ixdeto.pegasus.service.operation.model.CrossBorderOrder;
import com.ixdeto.pegasus.service.operation.service.OpEbaySupplementOrderService;
import com.ixdeto.pegasus.service.operation.service.OpHaiTaoOrderService;
import com.ixdeto.pegasus.service.operation.vo.OpCrossBorderCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpHaiTaoCreateMessageVO;
import com.ixdeto.pegasus.service.operation.vo.PostResultVO;
import com.ixdeto.pegasus.service.operation.vo.eBonded.EBondedRetult;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Orders, stock-in and returns reported to the E-wharf bonded platform (ebay.reqUrl). Pushing a
 * package's agency order is OpHaiTaoOrderService's work; the other messages are posted here, signed
 * as that service signs them (merchId, data, timestamp, sign).
 */
@Service("opEbaySupplementOrderService")
public class OpEbaySupplementOrderServiceImpl implements OpEbaySupplementOrderService {

    /**
     * The reply code the platform sends on success; this service also uses it as its own success
     * code in EBondedRetult.
     */
    private static final String SUCCESS_CODE = "0";

    @Autowired
    private OpHaiTaoOrderService opHaiTaoOrderService;

    /**
     * Base URL. Each call appends a path such as bds/inGoods straight onto it, so the value has to
     * end with a slash.
     */
    @Value("${ebay.reqUrl}")
    private String ebayRequestUrl;

    @Value("${ebay.commercialTenantCode}")
    private String ebayCommercialTenantCode;

    @Value("${ebay.secretKey}")
    private String ebaySecretKey;

    @Override
    public PostResultVO supplementInGoods(String orderCode, List<EbaySupplementInGoodsItemVO> items, String refundMemo) {
        Map<String, Object> data = new HashMap<>();
        // Stock-in names the order docSn, while the return and confirm messages send it as
        // merchOrderId.
        data.put("docSn", orderCode);
        data.put("items", items);
        data.put("memo", refundMemo);
        return post(orderCode, "bds/inGoods", data);
    }

    @Override
    public PostResultVO supplementReturnGoods(String orderCode, List<EbaySupplementReturnGoodsItemVO> items, BigDecimal totalRefundAmount) {
        Map<String, Object> data = new HashMap<>();
        data.put("merchOrderId", orderCode);
        data.put("items", items);
        data.put("totalRefundAmount", totalRefundAmount);
        return post(orderCode, "bds/returnGoods", data);
    }

    /**
     * Pushes every package that waits for its E-wharf agency order.
     */
    @Override
    public void supplementOrder() throws Exception {
        OpCrossBorderCondVO cond = new OpCrossBorderCondVO();
        // Only packages flagged SZEMTDT or SZEMTZY are listed for pushing.
        cond.setCrossBorderFlags(Arrays.asList(HaiTaoPackageTypeEnum.SZEMTDT.getCode(), HaiTaoPackageTypeEnum.SZEMTZY.getCode()));
        for (CrossBorderOrder order : opHaiTaoOrderService.listWaitPushAgencyOrders(cond)) {
            // Each push's result list is discarded. An exception from one package stops the loop
            // and leaves the later packages unpushed.
            opHaiTaoOrderService.pushAgencyOrderForHaitao(order.getPackageCode(), null);
        }
    }

    @Override
    public PostResultVO supplementOrderConfirm(String orderCode, Long poId) throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("merchOrderId", orderCode);
        data.put("poId", poId);
        return post(orderCode, "bds/order/confirm", data);
    }

    @Override
    public List<PostResultVO> pushEBondenByPackageCode(String packageCode) {
        try {
            return opHaiTaoOrderService.pushAgencyOrderForHaitao(packageCode, null);
        } catch (Exception e) {
            // Keeps the cause and its message while sparing this method a throws clause.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * The result of pushing one package: code "0" when it was accepted, else "1" with the reason.
     */
    @Override
    public EBondedRetult supplementOrderByPackageCode(String salesOrderCode) {
        List<PostResultVO> results = pushEBondenByPackageCode(salesOrderCode);
        EBondedRetult retult = new EBondedRetult();
        // The e-wharf push lists only its failures, so no entry means that it was accepted.
        boolean ok = results.stream().allMatch(PostResultVO::isPostResult);
        // For example, results [accepted, failed] give code 1, and the message comes from the
        // first result, whatever that result's outcome.
        retult.setCode(ok ? SUCCESS_CODE : "1");
        retult.setMsg(results.isEmpty() ? null : results.get(0).getResultInfo());
        return retult;
    }

    @Override
    public String generateEBayAgentOrderMessage(OpHaiTaoCreateMessageVO createMessageVO) {
        try {
            return opHaiTaoOrderService.buildPushAgencyParamForHaitao(createMessageVO);
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * Posts a message built by generateEBayAgentOrderMessage and returns the platform's answer.
     */
    @Override
    public String submitEbayOrderMessage(String orderMessage) {
        // The message goes out exactly as built, with no signing in this method, to the bds/order
        // path.
        return HttpUtilEbay.post(ebayRequestUrl + "bds/order", orderMessage);
    }

    /**
     * Every message sent here uses this envelope. The data is serialized to a JSON string first,
     * so the sign covers that string rather than the nested object.
     */
    private PostResultVO post(String code, String path, Object data) {
        Map<String, Object> reqVO = new HashMap<>();
        reqVO.put("merchId", ebayCommercialTenantCode);
        reqVO.put("data", JSON.toJSONString(data));
        // Whole seconds, truncated; for example, 1,234,567 ms gives "1234".
        reqVO.put("timestamp", String.valueOf(new Date().getTime() / 1000L));
        // The sign is computed after the other three keys are in the map and before it is added
        // itself, so it is not part of its own input.
        reqVO.put("sign", MD5Sign.sign(reqVO, ebaySecretKey));
        // Failures of the HTTP call or of parsing are not caught here and reach the caller.
        JSONObject result = JSONObject.parseObject(HttpUtilEbay.post(ebayRequestUrl + path, JSON.toJSONString(reqVO)));
        // Success means the reply's code is exactly the string "0". Any other code, or no code,
        // gives false along with the reply's msg.
        return new PostResultVO(code, SUCCESS_CODE.equals(result.getString("code")), result.getString("msg"));
    }
}
