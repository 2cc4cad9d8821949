/*
 * Wraps a single request_body string. By JavaBeans rules its property name keeps the underscore,
 * request_body.
 */
package com.ixdeto.pegasus.service.operation.vo.jdwl;

public class JdExpressTracePushResultVO {
    private String request_body;

    public String getRequest_body() {
        return request_body;
    }

    public void setRequest_body(String request_body) {
        this.request_body = request_body;
    }
}
