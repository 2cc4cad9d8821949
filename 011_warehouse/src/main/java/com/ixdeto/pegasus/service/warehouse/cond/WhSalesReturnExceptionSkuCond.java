/*
 * Holds filters for a sales-return exception SKU query on top of BaseQueryCond: id and ids,
 * reference id and ids, and SKU code, each stored and returned unchanged.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;
import java.util.List;

public class WhSalesReturnExceptionSkuCond extends BaseQueryCond {

    private Long id;

    /**
     * Lists are kept by reference; id and ids are independent fields.
     */
    private List<Long> ids;

    /**
     * Boxed Long, null until set.
     */
    private Long refId;

    private List<String> refIds;

    private String skuCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public Long getRefId() {
        return refId;
    }

    public void setRefId(Long refId) {
        this.refId = refId;
    }

    public List<String> getRefIds() {
        return refIds;
    }

    public void setRefIds(List<String> refIds) {
        this.refIds = refIds;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
