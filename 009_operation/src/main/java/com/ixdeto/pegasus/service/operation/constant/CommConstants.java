package com.ixdeto.pegasus.service.operation.constant;

/**
 * Response status of a customs declaration trace.
 */
public class CommConstants {

    public static final Integer SUCCEED = 1;

    public static final Integer FAILURE = 0;
}
