package com.dianping.cat;

import com.dianping.cat.message.Transaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Stand-in for the CAT monitoring client: no CAT server runs here, so transactions, events and errors go to the log. */
public final class Cat {

    private static final Logger LOG = LoggerFactory.getLogger(Cat.class);

    private Cat() {
    }

    /** A transaction that logs its type, name, status and duration when it completes. */
    public static Transaction newTransaction(String type, String name) {
        long start = System.currentTimeMillis();
        return new Transaction() {
            private String status = "unset";

            @Override
            public void setStatus(String status) {
                this.status = status;
            }

            @Override
            public void complete() {
                LOG.info("cat transaction {} {} status {} took {} ms", type, name, status, System.currentTimeMillis() - start);
            }
        };
    }

    public static void logEvent(String type, String name, String status, String nameValuePairs) {
        LOG.info("cat event {} {} status {}: {}", type, name, status, nameValuePairs);
    }

    public static void logError(Throwable error) {
        LOG.error("cat error", error);
    }
}
