package com.ixdeto.support.exception;

import java.io.Serializable;

/** Stand-in for the shop's support library: the error a selling platform answered. */
public class PlatErrInfo implements PlatProblem, Serializable {

    private final String platName;
    private final String platErrCode;
    private final String platErrMsg;

    public PlatErrInfo(String platName, String platErrCode, String platErrMsg) {
        this.platName = platName;
        this.platErrCode = platErrCode;
        this.platErrMsg = platErrMsg;
    }

    @Override
    public String getPlatName() {
        return platName;
    }

    @Override
    public String getPlatErrCode() {
        return platErrCode;
    }

    @Override
    public String getPlatErrMsg() {
        return platErrMsg;
    }
}
