/*
 * The parse target of the Fedex searches in LogisticServiceImpl: a tn string and a list of
 * FedexActivityVO entries, both stored and returned by reference.
 */
package com.ixdeto.pegasus.service.operation.fedexcommon;

import java.util.List;

public class FedexDetailVO {
    private String tn;
    private List<FedexActivityVO> activities;

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public List<FedexActivityVO> getActivities() {
        return activities;
    }

    public void setActivities(List<FedexActivityVO> activities) {
        this.activities = activities;
    }
}
