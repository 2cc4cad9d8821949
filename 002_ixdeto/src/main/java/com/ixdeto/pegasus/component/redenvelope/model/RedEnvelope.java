/*
 * Mutable holder for one red_envelope row, each column read and written through a getter and
 * setter with no checks, and with no equals or toString of its own. RedEnvelopeExample builds
 * queries against the same columns, and RedEnvelopeDTO carries the same fields outward.
 */
package com.ixdeto.pegasus.component.redenvelope.model;

import java.util.Date;

/**
 * A row of red_envelope: the red envelopes an order (bindId) of a member shares, reAmount of them, releasedCount handed out.
 */
public class RedEnvelope {
    private Long id;
    private String bindId;
    private String memberCode;
    private Integer reAmount;
    /**
     * Boxed, so a row can read null here, and unboxing a null throws NullPointerException; check
     * for null before comparing it with reAmount. RedEnvelopeExample's andReleasedCountLessThan
     * filters on this column.
     */
    private Integer releasedCount;
    private String shareTitle;
    private String shareDesc;
    /**
     * Kept as the Date passed in; nothing here compares it with the current time.
     */
    private Date expireTime;
    private Date createTime;
    private Date modifyTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public Integer getReAmount() {
        return reAmount;
    }

    public void setReAmount(Integer reAmount) {
        this.reAmount = reAmount;
    }

    public Integer getReleasedCount() {
        return releasedCount;
    }

    public void setReleasedCount(Integer releasedCount) {
        this.releasedCount = releasedCount;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }
}
