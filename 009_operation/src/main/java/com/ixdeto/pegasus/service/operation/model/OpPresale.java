package com.ixdeto.pegasus.service.operation.model;

public class OpPresale {
    public static final Integer STATUS_CANCEL = 4;
    public static final Integer STATUS_DISABLED = 0;
    public static final Integer STATUS_ENABLE = 1;
    public static final Integer STATUS_REJECT = 3;

}
