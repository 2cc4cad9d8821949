/*
 * Gathers operation error codes as string constants, each OP followed by four digits and grouped
 * by module in blocks of a thousand. Every value joins two constant strings, so it is a
 * compile-time constant that the compiler copies into each referencing class. Changing a value
 * therefore means recompiling those callers too.
 */
package com.ixdeto.pegasus.merchandise.exception;

/**
 * Has only static constants, so callers read the fields directly and never need an instance.
 */
public class OperationExceptionErrorCode {

//	错误码的前缀为微服务名称
    private static final String ERROR_CODE_PREFIX = "OP";
    
    //通用错误码 prefix 0000
    public static final String ILLEGAL_PARAM = ERROR_CODE_PREFIX+"0001";
    /**
     * Resolves to OP0002. The general block runs from OP0001 to OP0004.
     */
    public static final String STATUS_NOT_EXPECTED =ERROR_CODE_PREFIX+ "0002";
    public static final String VERSION_NOT_EXPECTED = ERROR_CODE_PREFIX+"0003";
    public static final String RESULT_NOT_EXPECTED = ERROR_CODE_PREFIX+"0004";
    
    
    
    //渠道品 prefix 1000
    public static final String DUPLICATE_CHANNEL_CODE = ERROR_CODE_PREFIX+"1001";
    /**
     * Channel codes count up from OP1001, so this one is OP1002.
     */
    public static final String DUPLICATE_CAN_SALE_PROD_CODE = ERROR_CODE_PREFIX+"1002";
    public static final String CHANNEL_CREATE_ERROR = ERROR_CODE_PREFIX+"1003";
    public static final String CHANNEL_DELETE_CANSALESKU_ERROR = ERROR_CODE_PREFIX+"1004";
    
    //调拨交易 prefix 2000
    public static final String BT_TRANS_CREATE_ERROR = ERROR_CODE_PREFIX+"2001";
    /**
     * Transfer codes count up from OP2001, so this one is OP2002.
     */
    public static final String BT_TRANS_SKU_CREATE_ERROR =ERROR_CODE_PREFIX+ "2002";
    public static final String BT_TRANS_SKU_UPDATE_ERROR = ERROR_CODE_PREFIX+"2003";
    public static final String BT_TRANS_CHH_QUERY_ERROR = ERROR_CODE_PREFIX+"2004";
    
    //CP快操作模块  prefix 3000
    public static final String CP_SEARCH_ERROR = ERROR_CODE_PREFIX+"3001";
    public static final String CP_CREAT_ERROR = ERROR_CODE_PREFIX+"3002";
    
    //预售模块 prefix 4000
    public static final String PRESALE_NOT_FOUND_ERROR = ERROR_CODE_PREFIX+"4001";
    /**
     * Presale codes split by the hundreds digit: the NOT_FOUND code sits in 40xx, VALIDATE codes
     * in 41xx and UPDATE codes in 42xx, so this one is OP4101.
     */
    public static final String PRESALE_VALIDATE_PRESALESTATUS_ERROR = ERROR_CODE_PREFIX+"4101";
    public static final String PRESALE_VALIDATE_WAREHOUSE_ERROR = ERROR_CODE_PREFIX+"4102";
    public static final String PRESALE_VALIDATE_CANUSEINV_ERROR = ERROR_CODE_PREFIX+"4103";
    public static final String PRESALE_UPDATE_PRESALESTATUS_ERROR = ERROR_CODE_PREFIX+"4201";
	
	// 电子面单
	public static final String EXPRESS_EBILL_INVOKE_ERROR = ERROR_CODE_PREFIX + "5001";
}
