/*
 * Holds the error codes with the "WMS" prefix, joined to the suffix with no separator, so
 * NOT_FOUND_SHELVES is "WMS0001".
 */
package com.ixdeto.pegasus.service.warehouse.exception;

/**
 * 异常码
 *
 */
public class WmsExceptionErrorCode {

    private static final String ERROR_CODE_PREFIX = "WMS";

    public static final String NOT_FOUND_SHELVES = ERROR_CODE_PREFIX + "0001";//未找到库位
    public static final String NOT_OCCUPY_FULL = ERROR_CODE_PREFIX+"0002";//未全部占用
}
