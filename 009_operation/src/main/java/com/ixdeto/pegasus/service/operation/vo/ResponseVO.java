/*
 * Builds replies through two factories. success fills meta with errno 0 and msg "success" and
 * wraps the data; failure stores the given code and message with null data. Both always create a
 * Result, so getResult() on a reply made by a factory is never null.
 */
package com.ixdeto.pegasus.service.operation.vo;

/**
 * Answer of a logistics query: meta carries errno (0 is success) and msg, result carries the data.
 */
public class ResponseVO {

    private Meta meta;

    private Result result;

    /**
     * data may be null; it is stored unchanged inside a new Result.
     */
    public static ResponseVO success(Object data) {
        ResponseVO vo = new ResponseVO();
        vo.setMeta(new Meta(0, "success"));
        vo.setResult(new Result(data));
        return vo;
    }

    /**
     * Takes errno as given with no check, so failure(0, ...) yields a meta carrying the success
     * code.
     */
    public static ResponseVO failure(int errno, String msg) {
        ResponseVO vo = new ResponseVO();
        vo.setMeta(new Meta(errno, msg));
        vo.setResult(new Result(null));
        return vo;
    }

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

    /**
     * Meta and Result both offer a no-arg constructor and setters alongside the constructor that
     * fills them.
     */
    public static class Meta {

        private int errno;

        private String msg;

        public Meta() {
        }

        public Meta(int errno, String msg) {
            this.errno = errno;
            this.msg = msg;
        }

        public int getErrno() {
            return errno;
        }

        public void setErrno(int errno) {
            this.errno = errno;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public static class Result {

        private Object data;

        public Result() {
        }

        public Result(Object data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
}
