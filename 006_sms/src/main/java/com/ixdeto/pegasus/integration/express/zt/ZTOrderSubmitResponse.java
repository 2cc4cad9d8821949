package com.ixdeto.pegasus.integration.express.zt;

/**
 * ZTO Express's answer to an order submit.
 */
public class ZTOrderSubmitResponse {

    private ZTOrderSubmitKeys keys;

    public ZTOrderSubmitKeys getKeys() {
        return keys;
    }

    public void setKeys(ZTOrderSubmitKeys keys) {
        this.keys = keys;
    }
}
