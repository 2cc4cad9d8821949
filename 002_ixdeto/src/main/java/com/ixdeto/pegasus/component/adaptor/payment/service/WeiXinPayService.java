package com.ixdeto.pegasus.component.adaptor.payment.service;

import com.ixdeto.pegasus.component.adaptor.payment.domain.weixin.WXOrderQueryParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.weixin.WXOrderQueryResponse;
import com.ixdeto.pegasus.component.adaptor.payment.domain.weixin.WXUnifiedOrderParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.weixin.WXUnifiedOrderResponse;

import java.util.Map;

/**
 * 微信支付服务
 * 
 */
public interface WeiXinPayService {

    /**
     * 下单
     * 
     * @param params
     * @return
     */
    public WXUnifiedOrderResponse unifiedOrder(WXUnifiedOrderParams params);

    /**
     * 订单查询
     * 
     * @param params
     * @return
     */
    public WXOrderQueryResponse orderQuery(WXOrderQueryParams params);

    /**
     * 签名
     * 
     * @param request
     * @return
     */
    public String sign(Map<String, String> request);

    /**
     * 签名
     * 
     * @param object
     * @return
     */
    public String sign(Object object);
    
    /**
     * 用于PC网站支付的签名
     * 
     * @param object
     * @return
     */
    public String signPc(Object object);
    
     /**
     * 微信小程序下单
     * 
     * @param params
     * @return
     */
    public WXUnifiedOrderResponse weChatAppletUnifiedOrder(WXUnifiedOrderParams params);


    /**
     * 微信小程序下单
     * 
     * @param params
     * @param signType
     * @return
     */
    public WXUnifiedOrderResponse weChatAppletUnifiedOrder(WXUnifiedOrderParams params, Boolean signType);
    
    /**
     * 签名
     * 
     * @param request
     * @return
     */
    public String signForWX(Map<String, String> request);

    /**
     * 签名
     * 
     * @param request
     * @return
     */
    public String signForWX(Object request);
}
