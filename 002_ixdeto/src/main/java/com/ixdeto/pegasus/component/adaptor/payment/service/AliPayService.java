package com.ixdeto.pegasus.component.adaptor.payment.service;

import com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api1.AlipayCrossBorderMobilePayParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api1.AlipayDirectPayParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api1.AlipayMobilePayParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api2.AlipayTradeQueryParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api2.AlipayTradeQueryResponse;

/**
 * 支付宝服务
 * 
 */
public interface AliPayService {

    // ----------------------------------API 1.0----------------------------------
    /**
     * 验证是否是支付宝发来的通知
     * 
     * @param notify_id
     * @param isCrossBorder 是否跨境
     */
    public boolean notifyVerify(String notify_id, boolean isCrossBorder);

    /**
     * 支付宝移动支付
     * 
     * @param params
     * @return
     */
    public String mobilePay(AlipayMobilePayParams params);

    /**
     * 跨境支付宝移动支付
     * 
     * @param params
     * @return
     */
    public String crossBorderMobilePay(AlipayCrossBorderMobilePayParams params);

    /**
     * 支付宝即时到账
     * 
     * @param params
     * @return
     */
    public String directPay(AlipayDirectPayParams params);

    // ----------------------------------API 2.0----------------------------------
    /**
     * 交易查询
     * 
     * @param params
     * @return
     */
    public AlipayTradeQueryResponse tradeQuery(AlipayTradeQueryParams params);

    /**
     * 支付宝签名
     * 
     * @param object
     * @param signType 签名方式
     * @param isCrossBorder 是否跨境
     */
    public String sign(Object object, String signType, boolean isCrossBorder);

}
