/*
 * Holds util error code strings made from the private "UT" prefix plus a number, so
 * FILE_STORE_ERROR is "UT2001".
 */
package com.ixdeto.pegasus.util.exception;

public class UtilExceptionErrorCode {

    private static final String ERROR_CODE_PREFIX = "UT";
    
    /**
     * These are compile-time constants, so callers inline the values and must be recompiled if one
     * changes.
     */
    public static final String FILE_COMMONS_ERROR = ERROR_CODE_PREFIX + "2000";
    
    public static final String FILE_STORE_ERROR = ERROR_CODE_PREFIX + "2001";
    
    public static final String FILE_DELETE_ERROR = ERROR_CODE_PREFIX + "2002";
}
