/*
 * Unchecked exception that carries a string error code alongside the usual message and cause; the
 * CH-prefixed constants in ChannelExceptionErrorCode supply such codes, and callers read the code
 * back through getErrorCode.
 */
package com.ixdeto.pegasus.service.operation.exception;

public class ChannelException extends RuntimeException {
    
    private static final long serialVersionUID = 6951011454223618244L;
    
    /**
     * Set once in every constructor, always as the first argument, and never changed afterwards;
     * it holds whatever the caller passed, including null.
     */
    private final String errorCode;
    
    public ChannelException (String errorCode) {
        super();
        this.errorCode = errorCode;
    }
    
    public ChannelException (String errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }
    
    public ChannelException (String errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }
    
    public ChannelException (String errorCode, String msg, Throwable cause) {
        super(msg, cause);
        this.errorCode = errorCode;
    }
    
    public String getErrorCode(){
        return errorCode;
    }
}
