/*
 * Records one access way for a store announcement. Each object pairs an announcement id with a
 * single Integer accessWay code, so an announcement with several access ways needs several of
 * these objects.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpStoreAnnouncementAccessWay {
    private Long id;

    private Long storeAnnouncementId;

    private Integer accessWay;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStoreAnnouncementId() {
        return storeAnnouncementId;
    }

    public void setStoreAnnouncementId(Long storeAnnouncementId) {
        this.storeAnnouncementId = storeAnnouncementId;
    }

    public Integer getAccessWay() {
        return accessWay;
    }

    public void setAccessWay(Integer accessWay) {
        this.accessWay = accessWay;
    }
}
