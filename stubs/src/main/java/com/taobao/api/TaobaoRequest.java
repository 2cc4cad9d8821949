package com.taobao.api;

import java.util.Map;

/** Stand-in for the Taobao open-platform SDK: one API call, its method name and text parameters. */
public interface TaobaoRequest<T extends TaobaoResponse> {

    String getApiMethodName();

    Map<String, String> getTextParams();

    Class<T> getResponseClass();
}
