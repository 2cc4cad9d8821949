/*
 * Network failure carrying a default user-facing message.
 */
package com.ixdeto.support.exception;

/**
 * 网络异常
 */
public class NetworkException extends BaseException {

    private static final long serialVersionUID = -3541694000269634540L;

    public static final String DEFAULT_MSG = "网络异常，请稍后重试或联系客服。";

    /**
     * Passes only the message to the base, unlike the other constructors, which also attach the
     * retry-or-report-bug next-step ids.
     */
    public NetworkException() {
        super(DEFAULT_MSG);
    }

    public NetworkException(String message) {
        super(message, NEXT_STEP_IDS_OF_RETRY_OR_REPORT_BUG);
    }

    /**
     * Delegates to the two-argument form, so the default message and the next-step ids are both
     * set.
     */
    public NetworkException(Throwable cause) {
        this(DEFAULT_MSG, cause);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause, NEXT_STEP_IDS_OF_RETRY_OR_REPORT_BUG);
    }
}
