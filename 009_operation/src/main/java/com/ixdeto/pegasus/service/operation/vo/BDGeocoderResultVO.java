/*
 * Holds one geocoder result as a map from string keys to Double values, stored and returned
 * unchanged.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.util.Map;

public class BDGeocoderResultVO {
    private Map<String, Double> location;

    public Map<String, Double> getLocation() {
        return location;
    }

    public void setLocation(Map<String, Double> location) {
        this.location = location;
    }
}
