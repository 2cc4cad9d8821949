/*
 * Holds the common error code strings, each built by putting the private "CO" prefix before a
 * four-digit number, so ILLEGAL_PARAM is "CO0001".
 */
package com.ixdeto.pegasus.util.exception;

public class CommExceptionErrorCode {

    private static final String ERROR_CODE_PREFIX = "CO";
    
    public static final String ILLEGAL_PARAM = ERROR_CODE_PREFIX + "0001";
    
    public static final String STATUS_NOT_EXPECTED = ERROR_CODE_PREFIX + "0002";
    
    public static final String VERSION_NOT_EXPECTED = ERROR_CODE_PREFIX + "0003";
    
    public static final String ONLY_ONE_RECORD_EXPECTED = ERROR_CODE_PREFIX + "0004";
}
