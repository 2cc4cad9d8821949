/*
 * Serializable carrier that pairs a wms id and a user id with a list of ScmSkuListVO items.
 * toString uses ToStringBuilder's default style and prints the list through each element's own
 * toString.
 */
package com.ixdeto.pegasus.service.warehouse.common;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

public class SCMWmsMessage implements Serializable {
    private Long wmsId;

    private Long userId;

    private List<ScmSkuListVO> skuList;

    public Long getWmsId() {
        return wmsId;
    }

    public void setWmsId(Long wmsId) {
        this.wmsId = wmsId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public List<ScmSkuListVO> getSkuList() {
        return skuList;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through this
     * message.
     */
    public void setSkuList(List<ScmSkuListVO> skuList) {
        this.skuList = skuList;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("wmsId", wmsId)
                .append("userId", userId)
                .append("skuList", skuList)
                .toString();
    }
}
