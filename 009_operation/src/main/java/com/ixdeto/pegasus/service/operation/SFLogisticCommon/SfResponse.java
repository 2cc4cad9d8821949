/*
 * Holds one SfResponseBody reference that callers store with setResponseBody and read back
 * unchanged with getResponseBody.
 */
package com.ixdeto.pegasus.service.operation.SFLogisticCommon;

public class SfResponse {
    private SfResponseBody responseBody;

    public SfResponseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(SfResponseBody responseBody) {
        this.responseBody = responseBody;
    }
}
