package com.ixdeto.common;

import java.util.Map;

/** Stand-in for the shop's common library: what a caller does with a failed ServiceResp. */
public interface RespCallback {

    void call(String code, String msg, Map<String, Object> errorData);
}
