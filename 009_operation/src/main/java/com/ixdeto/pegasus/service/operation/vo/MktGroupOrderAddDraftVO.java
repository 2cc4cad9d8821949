/*
 * Pairs an order-add draft record with its SKU rows, so a draft and its lines travel as one
 * serializable object.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.MktGroupOrderAddDraft;
import com.ixdeto.pegasus.service.operation.model.MktGroupOrderAddDraftSku;

import java.io.Serializable;
import java.util.List;

public class MktGroupOrderAddDraftVO extends MktGroupOrderAddDraft implements Serializable {

    /**
     * Null until a caller sets it; the getter hands back the same reference that was stored.
     */
    private List<MktGroupOrderAddDraftSku> mktGroupOrderAddDraftSkuList;

    public List<MktGroupOrderAddDraftSku> getMktGroupOrderAddDraftSkuList() {
        return mktGroupOrderAddDraftSkuList;
    }

    public void setMktGroupOrderAddDraftSkuList(List<MktGroupOrderAddDraftSku> mktGroupOrderAddDraftSkuList) {
        this.mktGroupOrderAddDraftSkuList = mktGroupOrderAddDraftSkuList;
    }
}
