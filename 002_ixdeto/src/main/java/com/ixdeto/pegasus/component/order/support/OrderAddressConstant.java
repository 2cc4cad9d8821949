package com.ixdeto.pegasus.component.order.support;

import com.ixdeto.pegasus.component.support.ComponentServiceLoader;
import com.ixdeto.pegasus.component.support.config.PropertyConfigurer;

/**
 * Endpoints of the address-date service, one group per call; the service methods read URL_TEST,
 * which is the setting addressdate.url followed by the call's name. The shared charset encodes
 * requests and decodes replies.
 */
public interface OrderAddressConstant {

    String BASE_URL = ComponentServiceLoader.getBean(PropertyConfigurer.class).getProperty("addressdate.url");

// 地址接口
    interface CITY_NAME{
        String URL_ONLINE = ""; //url 正式地址
        String URL_TEST = BASE_URL + "getCityNameByAddressId.htm"; // url 测试地址
    }
    interface SET_CHARCODE{
        String  chartSet = "UTF-8"; //编码
    }
    interface POST_FEE{
        String URL_ONLINE = ""; //url 正式地址
        String URL_TEST = BASE_URL + "getPostFee.htm"; // url 测试地址
    }

    interface ADDRESS_SEND_DATE{
        String URL_ONLINE = ""; //url 正式地址
        String URL_TEST = BASE_URL + "getAddressSendDate.htm"; // url 测试地址

    }

    interface ADDRESS_IF_DISTRIBUTION{
        String URL_ONLINE = ""; //url 正式地址
        String URL_TEST = BASE_URL + "addressIFDistribution.htm"; // url 测试地址
    }

}
