package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;

/** Stand-in for the Taobao open-platform SDK: the answer of one call (its raw JSON in the body). */
public class RefundMessageAddResponse extends TaobaoResponse {
}
