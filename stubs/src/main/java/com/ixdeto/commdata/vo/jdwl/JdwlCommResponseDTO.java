package com.ixdeto.commdata.vo.jdwl;

import java.io.Serializable;

/** Stand-in for the shop's common-data system: the JD logistics API, a result code (0 ok) and message. */
public class JdwlCommResponseDTO implements Serializable {

    private Integer resultCode;
    private String resultMsg;

    public Integer getResultCode() {
        return resultCode;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
