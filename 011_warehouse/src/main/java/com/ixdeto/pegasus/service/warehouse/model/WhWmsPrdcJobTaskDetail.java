/*
 * Holds a task detail row with its id and a taskCode string. WhWmsPrdcJobTaskDetailExample filters
 * on that string through the task_code column.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsPrdcJobTaskDetail {

    private Long id;

    private String taskCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }
}
