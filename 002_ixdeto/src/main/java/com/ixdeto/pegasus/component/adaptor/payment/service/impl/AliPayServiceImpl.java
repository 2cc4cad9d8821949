/*
 * Builds, signs and sends Alipay requests for the API 1.0 calls (notify check, mobile pay,
 * cross-border mobile pay, instant pay) and the API 2.0 trade query. Each pay method takes the
 * request out of its params, sets the service and partner from AlipayConfig, and then signs it
 * through sign(). It returns either the signed parameter string or a full payment link. tradeQuery
 * posts a signed form and passes the reply through toResponse, which checks Alipay's RSA signature
 * before returning. The isCrossBorder flag chooses between the cross-border partner and keys and
 * the regular ones.
 */
package com.ixdeto.pegasus.component.adaptor.payment.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.ixdeto.pegasus.component.adaptor.BaseService;
import com.ixdeto.pegasus.component.adaptor.payment.config.AlipayConfig;
import com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api1.AlipayCrossBorderMobilePayParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api1.AlipayDirectPayParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api1.AlipayMobilePayParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api1.AlipayRequest_API1;
import com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api2.AlipayTradeQueryParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api2.AlipayTradeQueryRequest;
import com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api2.AlipayTradeQueryResponse;
import com.ixdeto.pegasus.component.adaptor.payment.service.AliPayService;
import com.ixdeto.support.exception.PlatErrInfo;
import com.ixdeto.support.exception.PlatInternalException;
import com.ixdeto.support.exception.WrongArgException;
import com.ixdeto.support.util.BeanUtil;
import com.ixdeto.support.util.HttpUtil;
import com.ixdeto.support.util.JsonUtil;
import com.ixdeto.support.util.MD5SignUtil;
import com.ixdeto.support.util.RSASignUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean. The logger used below comes from BaseService.
 */
@Service
public class AliPayServiceImpl extends BaseService implements AliPayService {

    // ----------------------------------API 1.0----------------------------------

    /**
     * 将支付宝响应内容转换成对应的Response对象，并验证转换后的数据
     * 
     * @param content
     * @param clazz
     * @param charset 编码格式
     * @return
     * @throws Exception
     */
    @SuppressWarnings({ "unchecked", "unused" })
    private <T> T toResponse(String content, Class<T> clazz, String charset) throws Exception {

        // The reply must be a JSON object. It holds a payload object under one key and the
        // signature under a top-level "sign" key.
        Map<String, Object> map = JsonUtil.toMap(content);
        Collection<Object> values = map.values();
        // Takes the first value the map iterates over and treats it as the business payload.
        Map<String, Object> dataMap = (Map<String, Object>) values.iterator().next();

        T response = (T) BeanUtil.map2Bean(dataMap, clazz);
        // A missing signature becomes an empty string. The check below then fails and throws
        // instead of accepting an unsigned reply.
        String alipaySign = map.get("sign") != null ? map.get("sign").toString() : ""; // 支付宝的签名

        // Verifies the payload, serialized again by JsonUtil, against Alipay's public key. The
        // response already built is returned only when this check passes.
        if (!RSASignUtil.rsaCheckSign(JsonUtil.toJson(dataMap), alipaySign, AlipayConfig.ALIPAY_PUBLIC_KEY,
                charset)) {
            throw new PlatInternalException(
                    new PlatErrInfo("支付宝调用返回:签名错误", "sign", alipaySign));
        }
        return response;
    }

    @Override
    public boolean notifyVerify(String notify_id, boolean isCrossBorder) {
        try {
            logger.info("验证是否是支付宝发来的通知请求数据：" + notify_id);
            String partner = "";
            // The partner must match the account that received the notification, so the
            // cross-border flag picks it.
            if (isCrossBorder) {
                partner = AlipayConfig.CROSS_BORDER_PARTNER;
            } else {
                partner = AlipayConfig.PARTNER;
            }
            Map<String, String> params = Maps.newHashMap();
            params.put("service", "notify_verify");
            params.put("partner", partner);
            params.put("notify_id", notify_id);
            // Sends a GET to the API 1.0 gateway with the service, partner and notify_id as query
            // parameters.
            String rt = HttpUtil.doGet(AlipayConfig.API_1_0, params, AlipayConfig.CHARSET);
            if (!StringUtils.isNotBlank(rt)) {
                return false;
            }
            // Boolean.valueOf gives true only for the text "true", ignoring case. Any other reply,
            // such as an error message, yields false.
            return Boolean.valueOf(rt);
        } catch (Exception e) {
            logger.error("验证是否是支付宝发来的通知错误! e={}", e);
            // Network or parsing failures are rethrown as an UnknownError and are not reported as
            // false.
            throw new UnknownError("验证是否是支付宝发来的通知异常: " + e.getMessage() + " " + e.getStackTrace());
        }
    }

    @Override
    public String mobilePay(AlipayMobilePayParams params) {
        try {
            AlipayRequest_API1 request = params.toRequest();
            request.setService(AlipayConfig.MOBILE_PAY_SERVICE);
            request.setPartner(AlipayConfig.PARTNER);
            // Signs after the service and partner are set, because both are part of the signed
            // content. A null sign_type makes sign() throw WrongArgException. Any other type that
            // is neither MD5 nor RSA gives an empty signature and then fails below.
            request.setSign(sign(request, request.getSign_type(), false));
            logger.info("支付宝移动支付请求数据：" + request.toString());

            // The returned string is the signed parameter string made by the signer that matches
            // the request's sign_type.
            if (request.getSign_type().equalsIgnoreCase(AlipayConfig.RSA_SIGN_TYPE)) {
                return RSASignUtil.getSignContent(request);
            } else if (request.getSign_type().equalsIgnoreCase(AlipayConfig.MD5_SIGN_TYPE)) {
                return MD5SignUtil.getSignContent(request);
            }
            throw new WrongArgException("请输入正确签名方式（MD5或者RSA）", "sign_type", request.getSign_type());
        } catch (WrongArgException e) {
            // Rethrown as is, so callers see the argument error and not an UnknownError.
            throw e;
        } catch (Exception e) {
            throw new UnknownError("支付宝移动支付异常: " + e.getMessage() + " " + e.getStackTrace());
        }
    }

    @Override
    public String crossBorderMobilePay(AlipayCrossBorderMobilePayParams params) {
        try {
            AlipayRequest_API1 request = params.toRequest();
            request.setService(AlipayConfig.MOBILE_PAY_SERVICE);
            // The cross-border partner is paired with the cross-border keys through the true flag
            // passed to sign() below.
            request.setPartner(AlipayConfig.CROSS_BORDER_PARTNER);
            request.setSign(sign(request, request.getSign_type(), true));
            logger.info("支付宝国际移动支付请求数据：" + request.toString());

            if (request.getSign_type().equalsIgnoreCase(AlipayConfig.RSA_SIGN_TYPE)) {
                return RSASignUtil.getSignContent(request);
            } else if (request.getSign_type().equalsIgnoreCase(AlipayConfig.MD5_SIGN_TYPE)) {
                return MD5SignUtil.getSignContent(request);
            } else {
                throw new WrongArgException("请输入正确签名方式（MD5或者RSA）", "sign_type", request.getSign_type());
            }
        } catch (WrongArgException e) {
            throw e;
        } catch (Exception e) {
            throw new UnknownError("支付宝国际移动支付异常: " + e.getMessage() + " " + e.getStackTrace());
        }
    }

    @Override
    public String directPay(AlipayDirectPayParams params) {
        try {
            AlipayRequest_API1 request = params.toRequest();
            request.setService(AlipayConfig.DIRECT_PAY_SERVICE);
            request.setPartner(AlipayConfig.PARTNER);
            // Always signs with MD5, whatever sign_type the request carries.
            request.setSign(sign(request, AlipayConfig.MD5_SIGN_TYPE, false));
            logger.info("支付宝即时到账请求数据：" + request.toString());

            // The link is the API 1.0 gateway address with the request's fields appended as a
            // query. No field is excluded, and the query is encoded in the request's
            // _input_charset.
            String link = AlipayConfig.API_1_0 + HttpUtil.buildQuery(BeanUtil.bean2Map(request), Lists.newArrayList(),
                    request.get_input_charset());
            logger.info("支付宝即时到账返回链接：" + link);
            return link;
        } catch (Exception e) {
            throw new UnknownError("支付宝即时到账异常: " + e.getMessage() + " " + e.getStackTrace());
        }
    }

    // ----------------------------------API 2.0----------------------------------
    @Override
    public AlipayTradeQueryResponse tradeQuery(AlipayTradeQueryParams params) {
        try {
            AlipayTradeQueryRequest request = new AlipayTradeQueryRequest();
            request.setApp_id(AlipayConfig.APP_ID);
            request.setMethod(AlipayConfig.TRADE_QUERY_METHOD);
            // A new formatter is made on each call. The timestamp is written in GMT+8, for example
            // "2024-01-05 09:30:00", whatever the server's time zone.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            request.setTimestamp(df.format(new Date()));
            request.setVersion(AlipayConfig.VERSION);
            // The query params are serialized whole to JSON as biz_content.
            request.setBiz_content(JsonUtil.toJson(params));
            // 签名
            request.setSign(sign(request, AlipayConfig.RSA_SIGN_TYPE, false));
            logger.info("支付宝交易查询请求数据：" + request.toString());
            // Posts the signed fields as a form in the request's charset. The text that comes back
            // goes straight to toResponse for signature checking.
            String dataStr = HttpUtil.doFormPost(AlipayConfig.API_2_0, BeanUtil.bean2Map(request),
                    request.getCharset());
            AlipayTradeQueryResponse response = this.toResponse(dataStr, AlipayTradeQueryResponse.class,
                    request.getCharset());
            logger.info("支付宝交易查询返回数据：" + response);
            return response;
        } catch (Exception e) {
            throw new UnknownError("支付宝交易查询异常: " + e.getMessage() + " " + e.getStackTrace());
        }
    }

    @Override
    public String sign(Object object, String signType, boolean isCrossBorder) {
        try {
            // The match ignores case, so "rsa" and "RSA" choose the same branch.
            if (signType.equalsIgnoreCase(AlipayConfig.RSA_SIGN_TYPE)) {
                String private_key = "";
                if (isCrossBorder) {
                    private_key = AlipayConfig.CROSS_BORDER_PRIVATE_KEY;
                } else {
                    private_key = AlipayConfig.PRIVATE_KEY;
                }
                return RSASignUtil.rsaSign(object, private_key, AlipayConfig.CHARSET);
            } else if (signType.equalsIgnoreCase(AlipayConfig.MD5_SIGN_TYPE)) {
                // Drops sign and sign_type from the bean's fields before signing, so an earlier
                // signature never feeds into the new one.
                Map<String, Object> filterPara = HttpUtil.paraFilter(BeanUtil.bean2Map(object),
                        Arrays.asList("sign", "sign_type"));
                String md5_key = "";
                if (isCrossBorder) {
                    md5_key = AlipayConfig.CROSS_BORDER_MD5_KEY;
                } else {
                    md5_key = AlipayConfig.MD5_KEY;
                }
                return MD5SignUtil.md5Sign(filterPara, md5_key, AlipayConfig.CHARSET, false);
            } else {
                // An unrecognized type returns an empty signature here and does not throw. Callers
                // decide whether that counts as an error.
                return "";
            }
        } catch (Exception e) {
            // Any failure, including a null signType, is reported as an argument error that
            // carries the object being signed.
            throw new WrongArgException("支付宝签名出错", "object:", object);
        }
    }
}
