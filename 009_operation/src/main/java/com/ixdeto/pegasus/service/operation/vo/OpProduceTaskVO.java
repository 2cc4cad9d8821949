package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.Wait4HandleSku;
import java.util.List;

public class OpProduceTaskVO {
    private List<Wait4HandleSku> wait4HandleSkus;
    private String packageDetail;

    public List<Wait4HandleSku> getWait4HandleSkus() {
        return wait4HandleSkus;
    }

    public void setWait4HandleSkus(List<Wait4HandleSku> wait4HandleSkus) {
        this.wait4HandleSkus = wait4HandleSkus;
    }

    public String getPackageDetail() {
        return packageDetail;
    }

    public void setPackageDetail(String packageDetail) {
        this.packageDetail = packageDetail;
    }
}
