/*
 * Models the reply of the address-date interface as a meta part and a result part, each a nested
 * serializable holder with getters, setters and toString.
 */
package com.ixdeto.pegasus.component.order.support;

import java.io.Serializable;

/**
 * The envelope of the address-date interface's answers: meta.errno is 0 on success, and
 * result.data carries the answer.
 */
public class ResponseVO implements Serializable {

    private Meta meta;

    private Result result;

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Nests the toString of meta and result; either prints as null when unset.
        return "ResponseVO [meta=" + meta + ", result=" + result + "]";
    }

    public static class Meta implements Serializable {

        /**
         * A primitive int, so a Meta whose errno was never set reads 0, the success value.
         */
        private int errno;

        private String errmsg;

        public int getErrno() {
            return errno;
        }

        public void setErrno(int errno) {
            this.errno = errno;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }

        @Override
        public String toString() {
            return "Meta [errno=" + errno + ", errmsg=" + errmsg + "]";
        }
    }

    public static class Result implements Serializable {

        /**
         * Typed as Object, so callers must cast or convert data to the shape they expect; the
         * holder does no conversion itself.
         */
        private Object data;

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "Result [data=" + data + "]";
        }
    }
}
