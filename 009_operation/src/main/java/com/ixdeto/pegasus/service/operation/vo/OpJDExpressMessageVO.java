/*
 * Defines status codes for express message processing: 0 unprocessed, 1 processed, -1 exception.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.io.Serializable;

public class OpJDExpressMessageVO implements Serializable {
	

	public static final Integer PROCESS_STATUS_UNPROCESSED = 0;
	public static final Integer PROCESS_STATUS_PROCESSED = 1;
	public static final Integer PROCESS_STATUS_EXCEPTION = -1;

}
