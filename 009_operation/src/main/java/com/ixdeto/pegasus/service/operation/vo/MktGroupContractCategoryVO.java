/*
 * Adds two category names for display, a second-level one and a first-level one, to the
 * MktGroupContractCategory model it extends, so the inherited fields and these names travel in one
 * object.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.MktGroupContractCategory;

public class MktGroupContractCategoryVO extends MktGroupContractCategory{

    //二级品类名称
    private String skuNameCn;
    //一级品类名称
    private String categaryNameCn;

    public String getSkuNameCn() {
        return skuNameCn;
    }

    public void setSkuNameCn(String skuNameCn) {
        this.skuNameCn = skuNameCn;
    }

    public String getCategaryNameCn() {
        return categaryNameCn;
    }

    public void setCategaryNameCn(String categaryNameCn) {
        this.categaryNameCn = categaryNameCn;
    }
}
