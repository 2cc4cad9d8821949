/*
 * Wraps a list of sales-order packages so a batch can be passed as one Serializable object.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpSoPackage;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 批量包裹 vo
 */
public class OpBatchPackageVO implements Serializable {

    private List<OpSoPackage> soPackageList;

    public List<OpSoPackage> getSoPackageList() {
        return soPackageList;
    }

    public void setSoPackageList(List<OpSoPackage> soPackageList) {
        this.soPackageList = soPackageList;
    }
}
