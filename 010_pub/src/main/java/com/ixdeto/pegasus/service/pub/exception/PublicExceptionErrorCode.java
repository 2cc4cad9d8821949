/*
 * Error code strings built from the prefix "PB" plus a four-digit number, so
 * ILLEGAL_PARAMETER_IS_NULL is "PB0001" and SEARCH_ERROR is "PB0005".
 */
package com.ixdeto.pegasus.service.pub.exception;

public class PublicExceptionErrorCode {

	/**
	 * PublicServiceException 格式： code : PBXXYY,  PB服务的代码 + 错误码
	 * 例如：PB0001 服务的代码为PB 错误类型为0001
	 */
	
	private static final String ERROR_CODE_PREFIX = "PB";
	
	//00XX的错误类型为操作失败错误
	public static final String ILLEGAL_PARAMETER_IS_NULL = ERROR_CODE_PREFIX + "0001";
	
	public static final String UPDATE_ERROR = ERROR_CODE_PREFIX+"0002";
	
	public static final String CREATE_ERROR = ERROR_CODE_PREFIX+"0003";
	
	public static final String DELETE_ERROR = ERROR_CODE_PREFIX +"0004";
	
	public static final String SEARCH_ERROR = ERROR_CODE_PREFIX +"0005";
	
	
	
}
