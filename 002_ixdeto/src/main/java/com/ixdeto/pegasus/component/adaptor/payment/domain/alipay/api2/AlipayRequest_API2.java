package com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api2;

/**
 * Declares getters only; implementations decide how and when these common request fields get set.
 */
public interface AlipayRequest_API2 {

    public String getApp_id(); // 分配给开发者的应用Id

    public String getMethod(); // 接口调用名称

    public String getFormat(); // 数据格式

    public String getCharset(); // 字符编码

    public String getSign_type(); // 签名类型

    public String getSign(); // 签名内容的值

    public String getTimestamp(); // yyyy-MM-dd HH:mm:ss

    public String getVersion(); // 接口版本

    public String getBiz_content(); // 业务请求参数

}
