/*
 * Request rejected by an e-commerce platform, tagged with the platform-authorize next-step ids.
 * Its PlatProblem getters read from the stored PlatErrInfo.
 */
package com.ixdeto.support.exception;

/**
 * {@link PlatProblem}
 *
 * 被电商平台禁止的异常
 */
public class PlatForbiddenException extends BaseException implements PlatProblem {

    public static final String DEFAULT_MSG = "{PLAT_NAME_PLACEHOLDER}平台禁止了此次请求，请联系客服。";

    private static final long serialVersionUID = 6834022964010264857L;

    private final PlatErrInfo platErrInfo;

    public PlatForbiddenException(PlatErrInfo platErrInfo) {
        // The default message has its placeholder filled with the platform name and gets the
        // platform code and message appended. PlatErrInfo is passed where a PlatProblem is
        // expected, so a null one throws here.
        super(PlatProblem.PlatProblemUtil.replaceParams(DEFAULT_MSG, platErrInfo), NEXT_STEP_IDS_OF_PLAT_AUTHORIZE);
        this.platErrInfo = platErrInfo;
    }

    public PlatForbiddenException(String message, PlatErrInfo platErrInfo) {
        super(message, NEXT_STEP_IDS_OF_PLAT_AUTHORIZE);
        this.platErrInfo = platErrInfo;
    }

    public PlatForbiddenException(Throwable cause, PlatErrInfo platErrInfo) {
        this(PlatProblem.PlatProblemUtil.replaceParams(DEFAULT_MSG, platErrInfo), cause, platErrInfo);
    }

    public PlatForbiddenException(String message, Throwable cause, PlatErrInfo platErrInfo) {
        super(message, cause, NEXT_STEP_IDS_OF_PLAT_AUTHORIZE);
        this.platErrInfo = platErrInfo;
    }

    @Override
    public String toString() {
        // The simple name and hash code are joined with no separator, for example
        // PlatForbiddenException12345:{platName:'...', ...}.
        return getClass().getSimpleName() + hashCode() + ":{"
                + "platName:'" + getPlatName() + '\''
                + ", platErrCode:'" + getPlatErrCode() + '\''
                + ", platErrMsg:'" + getPlatErrMsg() + '\''
                + '}';
    }

    @Override
    public String getPlatName() {
        // Each getter forwards to platErrInfo, so it needs a non-null PlatErrInfo.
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
