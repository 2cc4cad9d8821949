/*
 * Mirrors one member_point_event_record row: member id, member code, event type code and creation
 * time, the same fields as MemberPointEventRecord. memberId is an Integer here, while the other
 * member tables shown use Long, so only ids up to 2147483647 fit.
 */
package com.ixdeto.pegasus.component.member.model;

import java.util.Date;

/**
 * A row of member_point_event_record.
 */
public class MemberPointEventRecordEntity {
    private Long id;
    private Integer memberId;
    private String memberCode;
    private Integer eventType;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public Integer getEventType() {
        return eventType;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
