/*
 * Extends MktGroupCustomer with a district name string, which is held beside the parent's data and
 * read through its own accessors.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.MktGroupCustomer;

public class MktGroupCustomerVO extends MktGroupCustomer {
    private String districtName;

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
