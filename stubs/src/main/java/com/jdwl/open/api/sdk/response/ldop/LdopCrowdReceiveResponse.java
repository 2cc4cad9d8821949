package com.jdwl.open.api.sdk.response.ldop;

import com.jdwl.open.api.sdk.domain.ldop.WaybillCrowdReceiveApi.ResponseDTO;
import java.io.Serializable;

/** Stand-in for the JD logistics open-platform SDK: the answer of the LdopCrowdReceiveResponse API. */
public class LdopCrowdReceiveResponse implements Serializable {

    private ResponseDTO result;

    public ResponseDTO getResult() {
        return result;
    }

    public void setResult(ResponseDTO result) {
        this.result = result;
    }
}
