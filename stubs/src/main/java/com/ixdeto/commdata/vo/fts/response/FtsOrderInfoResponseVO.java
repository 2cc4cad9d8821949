package com.ixdeto.commdata.vo.fts.response;

/** Stand-in for the shop's common-data system: the flash-delivery (FTS) API, the answer of a delivery-state query. */
public class FtsOrderInfoResponseVO extends FtsBaseResponseVO {

    private FtsOrderInfoDataResponseVO data;

    public FtsOrderInfoDataResponseVO getData() {
        return data;
    }

    public void setData(FtsOrderInfoDataResponseVO data) {
        this.data = data;
    }
}
