/*
 * Groups command-check VOs with an operator id and express package info for one batch.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.integration.express.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class WhWmsCommandCheckBatch {

    /**
     * Starts as an empty list, so the getter returns a list until a setter replaces it, possibly
     * with null; operatorId and pi start null.
     */
    private List<WhWmsCommandCheckVO> whWmsCommandCheckVOList  = new ArrayList<>();
    private Long operatorId = null;
    private PackageInfo pi = null;

    public List<WhWmsCommandCheckVO> getWhWmsCommandCheckVOList() {
        return whWmsCommandCheckVOList;
    }

    public void setWhWmsCommandCheckVOList(List<WhWmsCommandCheckVO> whWmsCommandCheckVOList) {
        this.whWmsCommandCheckVOList = whWmsCommandCheckVOList;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public PackageInfo getPi() {
        return pi;
    }

    public void setPi(PackageInfo pi) {
        this.pi = pi;
    }
}
