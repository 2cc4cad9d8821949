/*
 * Holds an address with its code, longitude, latitude and a distance, all nullable wrappers with
 * plain accessors.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class GeocoderAddressInfo {
    private String code;
    private String address;
    /**
     * lng and lat are separate fields; nothing here checks their ranges or requires that both are
     * set together.
     */
    private Double lng;
    private Double lat;
    /**
     * distance is only stored; no method here computes it from lng and lat.
     */
    private Double distance;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }
}
