/*
 * Defines TMS business error codes as string constants, each built by appending a four-digit
 * sequence number to the TMS prefix; for example, TMS plus 0003 gives TMS0003.
 */
package com.ixdeto.pegasus.tms.exception;

/**
 * tms相关业务异常错误码
 */
public class TmsBusinessErrorCode {
	
	private static final String ERROR_CODE_PREFIX="TMS";
	/**
	错误码编码规则：tms业务系统异常缩写（3）+4位递增数字
	说明：
	最新的错误码是TMS0004，下一个错误码从TMS0005开始。
	*/
	public static final String ILLEGAL_PARAM= ERROR_CODE_PREFIX+"0001";
	
	/**当前状态不支持执行该操作**/
	public static final String STATUS_NOT_EXPECTED = ERROR_CODE_PREFIX+"0002";
	
	/**当前对象版本发生变化不能执行该操作**/
	public static final String VERSION_NOT_EXPECTED = ERROR_CODE_PREFIX+"0003";
	
	/**操作结果不符合预期**/
	public static final String RESULT_NOT_EXPECTED = ERROR_CODE_PREFIX+"0004";
}
