package com.ixdeto.common;

import com.ixdeto.common.exception.BaseErrorCode;

import java.io.Serializable;
import java.util.Map;

/** Stand-in for the shop's common library: the answer of a service call, success or failure with a code and message, and its bean. */
public class ServiceResp<T> implements Serializable {

    private boolean success = true;
    private String respCode;
    private String respMsg;
    private T bean;
    private Map<String, Object> errorData;

    public static <T> ServiceResp<T> newInstanceSuccess() {
        return new ServiceResp<>();
    }

    public static <T> ServiceResp<T> newInstanceSuccess(T bean) {
        ServiceResp<T> resp = new ServiceResp<>();
        resp.setBean(bean);
        return resp;
    }

    public static <T> ServiceResp<T> newInstanceFail(String respCode, String respMsg) {
        ServiceResp<T> resp = new ServiceResp<>();
        resp.setSuccess(false);
        resp.setRespCode(respCode);
        resp.setRespMsg(respMsg);
        return resp;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public Map<String, Object> getErrorData() {
        return errorData;
    }

    public void setErrorData(Map<String, Object> errorData) {
        this.errorData = errorData;
    }

    /**
     * On a failure with this error code (the answer's code is the error code, or the error code
     * after the two-letter prefix of the answering system, e.g. "SS" + "001"), hands code, message
     * and error data to the callback.
     */
    public ServiceResp<T> checkError(BaseErrorCode errorCode, RespCallback callback) {
        String code = errorCode.getErrorCode();
        if (isFailure() && respCode != null
                && (respCode.equals(code) || respCode.length() == code.length() + 2 && respCode.endsWith(code))) {
            callback.call(respCode, respMsg, errorData);
        }
        return this;
    }

    /** On any failure, hands code, message and error data to the callback. */
    public ServiceResp<T> checkError(RespCallback callback) {
        if (isFailure()) {
            callback.call(respCode, respMsg, errorData);
        }
        return this;
    }

    public T getBean() {
        return bean;
    }

    public void setBean(T bean) {
        this.bean = bean;
    }
}
