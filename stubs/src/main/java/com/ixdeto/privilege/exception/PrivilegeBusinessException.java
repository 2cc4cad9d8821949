package com.ixdeto.privilege.exception;

/** Stand-in for the privilege system's business error. */
public class PrivilegeBusinessException extends RuntimeException {

    public PrivilegeBusinessException(String message) {
        super(message);
    }

    public String getRetMsg() {
        return getMessage();
    }
}
