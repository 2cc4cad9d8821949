package com.ixdeto.pegasus.util.vo;

/**
 * A third-party platform's answer to a ThirdpartyGoodsQuantityRequest.
 */
public class ThirdpartyGoodsQuantityResponse {
}
