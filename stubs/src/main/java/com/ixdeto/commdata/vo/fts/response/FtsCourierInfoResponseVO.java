package com.ixdeto.commdata.vo.fts.response;

/** Stand-in for the shop's common-data system: the flash-delivery (FTS) API, the answer of a courier query. */
public class FtsCourierInfoResponseVO extends FtsBaseResponseVO {

    private FtsCourierInfoDataResponseVO data;

    public FtsCourierInfoDataResponseVO getData() {
        return data;
    }

    public void setData(FtsCourierInfoDataResponseVO data) {
        this.data = data;
    }
}
