/*
 * Marks objects that define a retry interval and a maximum number of retries.
 */
package com.ixdeto.support.mark;

import java.util.concurrent.TimeUnit;

/**
 * 标记此对象可重试
 **/
@FunctionalInterface
public interface Retryable {

    String PROPERTY_NAME = "retryable";

    /**
     * One second expressed in milliseconds, which is 1000.
     */
    int DEFAULT_RETRY_INTERVAL = (int) TimeUnit.SECONDS.toMillis(1);

    int getRetryInterval();

    /**
     * Allows a single retry unless the implementor overrides it.
     */
    default int getMaxRetryTimes() {
        return 1;
    }

}
