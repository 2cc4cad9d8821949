/*
 * Network failure while calling an e-commerce platform. It extends NetworkException so handlers
 * for that type also catch it, and adds PlatErrInfo plus a retry interval for Retryable.
 */
package com.ixdeto.support.exception;

import com.ixdeto.support.mark.Retryable;

/**
 * {@link NetworkException}
 * {@link PlatProblem}
 *
 * 调用电商平台接口出现网络异常
 */
public class PlatNetworkException extends NetworkException implements PlatProblem, Retryable {

    public static final String DEFAULT_MSG = "调用{PLAT_NAME_PLACEHOLDER}平台接口时出现网络异常，请稍后重试或联系客服。";

    private static final long serialVersionUID = 1107836712614886538L;

    private final PlatErrInfo platErrInfo;
    private final int retryInterval;

    public PlatNetworkException(PlatErrInfo platErrInfo) {
        // Uses the inherited DEFAULT_RETRY_INTERVAL and the templated default message.
        this(platErrInfo, DEFAULT_RETRY_INTERVAL);
    }

    public PlatNetworkException(PlatErrInfo platErrInfo, int retryInterval) {
        // Goes through NetworkException(String), which attaches the retry-or-report-bug next-step
        // ids.
        super(PlatProblem.PlatProblemUtil.replaceParams(DEFAULT_MSG, platErrInfo));
        this.platErrInfo = platErrInfo;
        this.retryInterval = retryInterval;
    }

    public PlatNetworkException(String message, PlatErrInfo platErrInfo) {
        this(message, platErrInfo, DEFAULT_RETRY_INTERVAL);
    }

    public PlatNetworkException(String message, PlatErrInfo platErrInfo, int retryInterval) {
        // The explicit message is kept verbatim, with no platform name substitution or appended
        // error code.
        super(message);
        this.platErrInfo = platErrInfo;
        this.retryInterval = retryInterval;
    }

    public PlatNetworkException(String message, Throwable cause, PlatErrInfo platErrInfo) {
        this(message, cause, platErrInfo, DEFAULT_RETRY_INTERVAL);
    }

    public PlatNetworkException(String message, Throwable cause, PlatErrInfo platErrInfo, int retryInterval) {
        // NetworkException(String, Throwable) attaches the same retry-or-report-bug ids as the
        // message-only path.
        super(message, cause);
        this.platErrInfo = platErrInfo;
        this.retryInterval = retryInterval;
    }

    public PlatNetworkException(Throwable cause, PlatErrInfo platErrInfo) {
        // The cause-only forms fill the template from platErrInfo first. A null platErrInfo
        // therefore fails before construction completes.
        this(cause, platErrInfo, DEFAULT_RETRY_INTERVAL);
    }

    public PlatNetworkException(Throwable cause, PlatErrInfo platErrInfo, int retryInterval) {
        this(PlatProblem.PlatProblemUtil.replaceParams(DEFAULT_MSG, platErrInfo), cause, platErrInfo, retryInterval);
    }

    @Override
    public int getRetryInterval() {
        return retryInterval;
    }

    @Override
    public String toString() {
        // The same layout as the sibling platform exceptions, except retryInterval comes last.
        return getClass().getSimpleName() + hashCode() + ":{"
                + "platName:'" + getPlatName() + '\''
                + ", platErrCode:'" + getPlatErrCode() + '\''
                + ", platErrMsg:'" + getPlatErrMsg() + '\''
                + ", retryInterval:" + retryInterval
                + '}';
    }

    @Override
    public String getPlatName() {
        return platErrInfo.getPlatName();
    }

    @Override
    public String getPlatErrCode() {
        return platErrInfo.getPlatErrCode();
    }

    @Override
    public String getPlatErrMsg() {
        return platErrInfo.getPlatErrMsg();
    }
}
