package com.dianping.cat.message;

/** Stand-in for the CAT monitoring client: a message's status values. */
public interface Message {

    String SUCCESS = "0";
}
