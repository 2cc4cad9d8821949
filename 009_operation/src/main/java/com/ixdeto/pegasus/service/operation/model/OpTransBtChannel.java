package com.ixdeto.pegasus.service.operation.model;

public class OpTransBtChannel {
    public static final Integer STATUS_ALREADY_FINISHED = 1;
    public static final Integer STATUS_PROCESSING = 0;
    public static final Integer STATUS_REJECT = 2;

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
