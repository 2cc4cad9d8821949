package com.ixdeto.commdata.vo.fts.response;

import java.io.Serializable;

/** Stand-in for the shop's common-data system: the flash-delivery (FTS) API, the status (200 ok) and message of an answer. */
public class FtsBaseResponseVO implements Serializable {

    private Integer status;
    private String msg;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
