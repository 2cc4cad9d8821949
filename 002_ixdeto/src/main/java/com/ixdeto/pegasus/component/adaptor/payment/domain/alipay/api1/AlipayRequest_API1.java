package com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api1;

/**
 * The parameters that every Alipay API 1.0 request carries; the service fills service, partner and
 * sign before sending.
 */
public interface AlipayRequest_API1 {

    public String getService(); // 接口名称

    public void setService(String service);

    public String getPartner(); // 合作者身份ID

    public void setPartner(String partner);

    public String get_input_charset(); // 参数编码字符集

    public String getSign_type(); // 签名方式

    public String getSign(); // 签名

    public void setSign(String sign);

}
