package com.dianping.cat.message;

/** Stand-in for the CAT monitoring client: a timed piece of work. */
public interface Transaction extends Message {

    void setStatus(String status);

    void complete();
}
