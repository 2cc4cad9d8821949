package com.ixdeto.pegasus.component.order.parcel.logistic.support;

import com.ixdeto.pegasus.component.order.parcel.logistic.Logistic;

/**
 * The logistics of a parcel.
 */
public class DefaultLogisticImpl implements Logistic {
    private Long id;
    private Long parcelId;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getParcelId() {
        return parcelId;
    }

    public void setParcelId(Long parcelId) {
        this.parcelId = parcelId;
    }

    @Override
    public String toString() {
        return "DefaultLogisticImpl [" + "id=" + id + ", " + "parcelId=" + parcelId + "]";
    }
}
