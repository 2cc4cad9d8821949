package com.ixdeto.pegasus.service.operation.pay;

import com.ixdeto.pegasus.service.operation.pay.vo.WeiXinVO;

/**
 * Stand-in for the WeChat Pay order query (billing is not rebuilt): every order is answered as
 * unpaid, an answer whose result code is not "SUCCESS".
 */
public class WeiXinPayUtil {

    public static WeiXinVO findPayMementByOrder(String orderCode, int channelType) {
        return new WeiXinVO();
    }
}
