package com.ixdeto.pack.split.vo;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the package-split system's new package: its source packages and package SKUs. */
public class SplitPackageInfoVO implements Serializable {

    private List<Long> sourcePackageIdList;
    private List<Long> packageSkuIdList;
    private Integer expressType;

    public List<Long> getSourcePackageIdList() {
        return sourcePackageIdList;
    }

    public void setSourcePackageIdList(List<Long> sourcePackageIdList) {
        this.sourcePackageIdList = sourcePackageIdList;
    }

    public List<Long> getPackageSkuIdList() {
        return packageSkuIdList;
    }

    public void setPackageSkuIdList(List<Long> packageSkuIdList) {
        this.packageSkuIdList = packageSkuIdList;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }
}
