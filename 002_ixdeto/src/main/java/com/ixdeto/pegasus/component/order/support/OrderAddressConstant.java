package com.ixdeto.pegasus.component.order.support;

/**
 * Endpoints of the address-date service, one group per call; the service methods read URL_TEST.
 * The shared charset encodes requests and decodes replies.
 */
public interface OrderAddressConstant {

// 地址接口
    interface CITY_NAME{
        String URL_ONLINE = ""; //url 正式地址
        String URL_TEST = "http://localhost:8080/appAddressDateInterface/getCityNameByAddressId.htm"; // url 测试地址
    }
    interface SET_CHARCODE{
        String  chartSet = "UTF-8"; //编码
    }
    interface POST_FEE{
        String URL_ONLINE = ""; //url 正式地址
        String URL_TEST = "http://localhost:8080/appAddressDateInterface/getPostFee.htm"; // url 测试地址
    }

    interface ADDRESS_SEND_DATE{
        String URL_ONLINE = ""; //url 正式地址
        String URL_TEST = "http://localhost:8080/appAddressDateInterface/getAddressSendDate.htm"; // url 测试地址

    }

    interface ADDRESS_IF_DISTRIBUTION{
        String URL_ONLINE = ""; //url 正式地址
        String URL_TEST = "http://localhost:8080/appAddressDateInterface/addressIFDistribution.htm"; // url 测试地址
    }

}
