/*
 * Extends a receive-shelves detail record with the processing user, a SKU image string and a list
 * of attached file references.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsReceiveShelvesDetail;
import com.ixdeto.pegasus.util.model.CommFileRef;
import java.util.List;

public class WhWmsReceiveShelvesDetailVO extends WhWmsReceiveShelvesDetail {

    private Long processUserId;

    private String skuImage;

    /**
     * The setter keeps the caller's list reference, so CommFileRef entries added to that list
     * later appear here too.
     */
    private List<CommFileRef> commFileRefs;

    public Long getProcessUserId() {
        return processUserId;
    }

    public void setProcessUserId(Long processUserId) {
        this.processUserId = processUserId;
    }

    public String getSkuImage() {
        return skuImage;
    }

    public void setSkuImage(String skuImage) {
        this.skuImage = skuImage;
    }

    public List<CommFileRef> getCommFileRefs() {
        return commFileRefs;
    }

    public void setCommFileRefs(List<CommFileRef> commFileRefs) {
        this.commFileRefs = commFileRefs;
    }
}
