/*
 * Extends the sales-return exception model with a batch of ids, a list of its SKU rows and a fetch
 * flag, so one object can address several records and carry their SKU lines.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhSalesReturnException;
import com.ixdeto.pegasus.service.warehouse.model.WhSalesReturnExceptionSku;
import java.util.List;

public class WhSalesReturnExceptionVO extends WhSalesReturnException {

    private List<Long> ids;

    private List<WhSalesReturnExceptionSku> salesReturnExceptionSkus;

    /**
     * A primitive boolean, so it defaults to false and cannot be null.
     */
    private boolean fetch;

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public List<WhSalesReturnExceptionSku> getSalesReturnExceptionSkus() {
        return salesReturnExceptionSkus;
    }

    public void setSalesReturnExceptionSkus(List<WhSalesReturnExceptionSku> salesReturnExceptionSkus) {
        this.salesReturnExceptionSkus = salesReturnExceptionSkus;
    }

    public boolean isFetch() {
        return fetch;
    }

    public void setFetch(boolean fetch) {
        this.fetch = fetch;
    }
}
