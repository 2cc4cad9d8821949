package com.ixdeto.support.exception;

/**
 * Stand-in for the shop's support library: the base of the shop's unchecked exceptions; it may
 * carry the ids of the next steps a user is offered (retry, report the problem, authorize the
 * platform again).
 */
public class BaseException extends RuntimeException {

    /** Next steps: 1 retry, 2 report the problem, 3 authorize the platform again. */
    protected static final int[] NEXT_STEP_IDS_OF_RETRY_OR_REPORT_BUG = {1, 2};
    protected static final int[] NEXT_STEP_IDS_OF_PLAT_AUTHORIZE = {3};
    protected static final int[] NEXT_STEP_IDS_OF_REPORT_PROBLEM = {2};

    private final int[] nextStepIds;

    public BaseException() {
        this.nextStepIds = new int[0];
    }

    public BaseException(String message) {
        super(message);
        this.nextStepIds = new int[0];
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
        this.nextStepIds = new int[0];
    }

    public BaseException(String message, int[] nextStepIds) {
        super(message);
        this.nextStepIds = nextStepIds.clone();
    }

    public BaseException(String message, Throwable cause, int[] nextStepIds) {
        super(message, cause);
        this.nextStepIds = nextStepIds.clone();
    }

    public int[] getNextStepIds() {
        return nextStepIds.clone();
    }
}
