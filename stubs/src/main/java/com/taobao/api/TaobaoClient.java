package com.taobao.api;

/** Stand-in for the Taobao open-platform SDK's client. */
public interface TaobaoClient {

    <T extends TaobaoResponse> T execute(TaobaoRequest<T> request, String session) throws ApiException;
}
