package com.ixdeto.commdata.vo.fts;

import java.io.Serializable;

/** Stand-in for the shop's common-data system: the flash-delivery (FTS) API, the shop account (physical warehouse) of a call. */
public class FtsCustomVO implements Serializable {

    private String phyCode;

    public String getPhyCode() {
        return phyCode;
    }

    public void setPhyCode(String phyCode) {
        this.phyCode = phyCode;
    }
}
