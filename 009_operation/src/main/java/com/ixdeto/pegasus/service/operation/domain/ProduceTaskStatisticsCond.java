/*
 * Holds a single list, desChannelList, which the setter stores and the getter returns by
 * reference, with no copy or null check.
 */
package com.ixdeto.pegasus.service.operation.domain;

import java.util.List;

public class ProduceTaskStatisticsCond {
    private List<String> desChannelList;

    public List<String> getDesChannelList() {
        return desChannelList;
    }

    public void setDesChannelList(List<String> desChannelList) {
        this.desChannelList = desChannelList;
    }
}
