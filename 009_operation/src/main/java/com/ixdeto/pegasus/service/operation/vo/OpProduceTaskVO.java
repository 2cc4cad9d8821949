package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpProduceTaskEntity;

/** A produce task as the task lists show it: the task's columns, its package's lines and those lines as text. */
public class OpProduceTaskVO extends OpProduceTaskEntity {
    private String packageDetail;

    public String getPackageDetail() {
        return packageDetail;
    }

    public void setPackageDetail(String packageDetail) {
        this.packageDetail = packageDetail;
    }
}
