package com.taobao.api;

/**
 * Stand-in for the Taobao open-platform SDK: what every call answers, the raw JSON (body) and,
 * when the platform refused it, the error fields of its error_response.
 */
public abstract class TaobaoResponse {

    private String body;
    private String errorCode;
    private String msg;
    private String subCode;
    private String subMsg;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }

    @Override
    public String toString() {
        return body;
    }
}
