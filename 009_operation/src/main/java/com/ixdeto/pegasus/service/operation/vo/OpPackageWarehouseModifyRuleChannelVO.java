/*
 * Extends OpPackageWarehouseModifyRuleChannel with one channelCode property, which is stored and
 * returned as given, null included.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRuleChannel;

public class OpPackageWarehouseModifyRuleChannelVO extends OpPackageWarehouseModifyRuleChannel {
    private String channelCode;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
