/*
 * Defines purchase error codes PC0001 to PC0012. Each is the PC prefix plus a four-digit number
 * and forms a compile-time constant, which the compiler copies into the classes that reference it.
 */
package com.ixdeto.pegasus.merchandise.exception;

public class PurchaseExceptionErrorCode {

//	错误码的前缀为微服务名称
    private static final String ERROR_CODE_PREFIX = "PC";
    
    //通用错误码
    public static final String ILLEGAL_PARAM = ERROR_CODE_PREFIX+ "0001";
    public static final String STATUS_NOT_EXPECTED = ERROR_CODE_PREFIX+"0002";
    public static final String VERSION_NOT_EXPECTED = ERROR_CODE_PREFIX+"0003";
    public static final String DUPLICATE_PRIMARYKEY = ERROR_CODE_PREFIX+"0004";
    public static final String DUPLICATE_FIELD = ERROR_CODE_PREFIX+"0005";
    public static final String ERROR_GENERATE_CODE = ERROR_CODE_PREFIX+"0006";
    public static final String FINDBY_CODE_DUPLICATE = ERROR_CODE_PREFIX+"0007";
    public static final String FINDBY_CODE_NOTHING = ERROR_CODE_PREFIX+"0008";
    public static final String ERROR_INSERT_DB = ERROR_CODE_PREFIX+"0009";
    public static final String ERROR_UPDATE_DB = ERROR_CODE_PREFIX+"0010";
    public static final String ERROR_DELETE_DB = ERROR_CODE_PREFIX+"0011";
    /**
     * PC0012 is the highest code in use, so the next free number in this sequence is PC0013.
     */
    public static final String WARN_SECOND_CHECK = ERROR_CODE_PREFIX+"0012";
   
}
