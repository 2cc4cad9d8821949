package com.ixdeto.pegasus.service.operation.util;

/**
 * WeChat template message of a gift order (settings weixin.gift.templateId and
 * weixin.gift.redirectUrl).
 */
public class ConstWeiXinParam {

    public static final String GIFT_TEMPLETE_ID = PropertyConfigurer.getProperty("weixin.gift.templateId");

    public static final String GIFT_REIRECT_URL = PropertyConfigurer.getProperty("weixin.gift.redirectUrl");
}
