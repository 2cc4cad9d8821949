/*
 * Error raised inside an e-commerce platform's interface. It is tagged with the report-problem
 * next-step ids and marked Retryable with a per-instance retry interval.
 */
package com.ixdeto.support.exception;

import com.ixdeto.support.mark.Retryable;

/**
 * {@link PlatProblem}
 *
 * 电商平台接口内部抛出的异常
 */
public class PlatInternalException extends BaseException implements PlatProblem, Retryable {

    public static final String DEFAULT_MSG = "{PLAT_NAME_PLACEHOLDER}平台接口出现错误，请稍后重试或联系客服。";

    private static final long serialVersionUID = 1077946455116054913L;

    private final PlatErrInfo platErrInfo;
    /**
     * Exposed through getRetryInterval. Constructors without an interval argument store the
     * inherited DEFAULT_RETRY_INTERVAL.
     */
    private final int retryInterval;

    public PlatInternalException(PlatErrInfo platErrInfo) {
        // Delegating form: it ends in the two-argument constructor, which builds the templated
        // message.
        this(platErrInfo, DEFAULT_RETRY_INTERVAL);
    }

    public PlatInternalException(PlatErrInfo platErrInfo, int retryInterval) {
        // Builds the user message from DEFAULT_MSG with the platform name substituted and the code
        // and message appended.
        super(PlatProblem.PlatProblemUtil.replaceParams(DEFAULT_MSG, platErrInfo), NEXT_STEP_IDS_OF_REPORT_PROBLEM);
        this.platErrInfo = platErrInfo;
        this.retryInterval = retryInterval;
    }

    public PlatInternalException(String message, PlatErrInfo platErrInfo) {
        // An explicit message is used as given, with no placeholder substitution or appended
        // platform details.
        this(message, platErrInfo, DEFAULT_RETRY_INTERVAL);
    }

    public PlatInternalException(String message, PlatErrInfo platErrInfo, int retryInterval) {
        super(message, NEXT_STEP_IDS_OF_REPORT_PROBLEM);
        this.platErrInfo = platErrInfo;
        this.retryInterval = retryInterval;
    }

    public PlatInternalException(Throwable cause, PlatErrInfo platErrInfo) {
        // The chain goes templated message, then the message-and-cause form, then the full
        // constructor with the default interval.
        this(PlatProblem.PlatProblemUtil.replaceParams(DEFAULT_MSG, platErrInfo), cause, platErrInfo);
    }

    public PlatInternalException(String message, Throwable cause, PlatErrInfo platErrInfo) {
        this(message, cause, platErrInfo, DEFAULT_RETRY_INTERVAL);
    }

    public PlatInternalException(String message, Throwable cause, PlatErrInfo platErrInfo, int retryInterval) {
        super(message, cause, NEXT_STEP_IDS_OF_REPORT_PROBLEM);
        this.platErrInfo = platErrInfo;
        this.retryInterval = retryInterval;
    }

    /**
     * The only cause-based constructor that accepts a custom interval without an explicit message.
     */
    public PlatInternalException(Throwable cause, PlatErrInfo platErrInfo, int retryInterval) {
        this(PlatProblem.PlatProblemUtil.replaceParams(DEFAULT_MSG, platErrInfo), cause, platErrInfo, retryInterval);
    }

    @Override
    public int getRetryInterval() {
        return retryInterval;
    }

    @Override
    public String toString() {
        // Puts retryInterval first, ahead of the three platform fields.
        return getClass().getSimpleName() + hashCode() + ":{"
                + "retryInterval:" + retryInterval
                + ", platName:'" + getPlatName() + '\''
                + ", platErrCode:'" + getPlatErrCode() + '\''
                + ", platErrMsg:'" + getPlatErrMsg() + '\''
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
