/*
 * Holds one tracking entry as three independent strings: a context text, a time and an area name.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class OpExpressSubscribeData {
    private String context;
    /**
     * The time is kept as a String and never parsed here, so its format is whatever the source
     * supplied.
     */
    private String time;
    private String areaName;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
