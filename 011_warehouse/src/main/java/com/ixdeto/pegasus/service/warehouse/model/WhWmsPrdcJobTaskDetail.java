package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsPrdcJobTaskDetail {

    private String taskCode;

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }
}
