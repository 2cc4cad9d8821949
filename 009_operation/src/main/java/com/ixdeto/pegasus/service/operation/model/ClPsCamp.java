/*
 * Mutable record of an id, a campaign id, a numeric change source and a creation time, read and
 * written through plain accessors that check nothing.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class ClPsCamp {
    private Long id;
    private Long campaignId;
    private Integer changeSource;
    /**
     * getCreateTime returns this Date object itself, so a caller that modifies it changes the
     * record.
     */
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public Integer getChangeSource() {
        return changeSource;
    }

    public void setChangeSource(Integer changeSource) {
        this.changeSource = changeSource;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
