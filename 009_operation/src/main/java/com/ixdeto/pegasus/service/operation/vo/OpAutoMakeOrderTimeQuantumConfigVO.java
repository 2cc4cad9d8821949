/*
 * Holds one start and end time, as text, for an automatic order-making window. toString gives a
 * plain form, and toCustomString gives the labelled form that OpAutoMakeOrderConfigVO concatenates
 * into its change summary.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OpAutoMakeOrderTimeQuantumConfigVO implements Serializable {
    /**
     * The annotation records the HH:mm:ss layout for JSON, but this class never parses or compares
     * the two times.
     */
    @JSONField(format = "HH:mm:ss")
    private String startTime;
    @JSONField(format = "HH:mm:ss")
    private String endTime;

    /**
     * Leaves both times null.
     */
    public OpAutoMakeOrderTimeQuantumConfigVO() {
    }

    public OpAutoMakeOrderTimeQuantumConfigVO(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return "{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }

    /**
     * With start 09:00:00 and end 18:00:00, this yields {开始时间='09:00:00', 结束时间='18:00:00'}.
     */
    public String toCustomString() {
        return  "{开始时间='" + startTime + '\'' +
                ", 结束时间='" + endTime + '\'' +
                '}';
    }
}
