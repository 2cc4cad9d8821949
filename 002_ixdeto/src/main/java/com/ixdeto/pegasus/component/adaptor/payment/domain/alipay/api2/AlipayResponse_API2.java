package com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api2;

public interface AlipayResponse_API2 {

    /**
     * Compare against AlipayStatusConstant.Code values, such as SUCCESS for 10000.
     */
    public String getCode(); // 10000接口调用成功

    public String getMsg(); // 表示接口调用成功或失败的错误信息, Success 或者是 Fail

    public String getSub_code(); // 业务处理成功或失败的错误代码

    public String getSub_msg(); // 业务处理成功或失败的描述

}
