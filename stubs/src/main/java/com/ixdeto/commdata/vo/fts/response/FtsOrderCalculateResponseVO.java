package com.ixdeto.commdata.vo.fts.response;

/** Stand-in for the shop's common-data system: the flash-delivery (FTS) API, the answer of pricing or placing a delivery. */
public class FtsOrderCalculateResponseVO extends FtsBaseResponseVO {

    private FtsOrderCalculateDataResponseVO data;

    public FtsOrderCalculateDataResponseVO getData() {
        return data;
    }

    public void setData(FtsOrderCalculateDataResponseVO data) {
        this.data = data;
    }
}
