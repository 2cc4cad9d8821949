/*
 * Defines shared error codes PB0001 to PB0005 as compile-time string constants, each the PB prefix
 * plus a four-digit number.
 */
package com.ixdeto.pegasus.merchandise.exception;

public class PublicExceptionErrorCode {

//	错误码的前缀为微服务名称
	private static final String ERROR_CODE_PREFIX = "PB";
	
	//通用错误
	public static final String ILLEGAL_PARAMETER_IS_NULL =ERROR_CODE_PREFIX+ "0001";
	public static final String UPDATE_ERROR = ERROR_CODE_PREFIX+"0002";
	public static final String CREATE_ERROR = ERROR_CODE_PREFIX+"0003";
	public static final String DELETE_ERROR = ERROR_CODE_PREFIX+"0004";
	public static final String SEARCH_ERROR = ERROR_CODE_PREFIX+"0005";
	
}
