/*
 * Mirrors one feedback row as a plain bean: id, the member's id, the content text and the creation
 * time. Nothing is checked, and every field may be null.
 */
package com.ixdeto.pegasus.component.member.model;

import java.util.Date;

/**
 * A row of feedback; content is the large column the WithBLOBs statements carry.
 */
public class FeedbackEntity {
    private Long id;
    private Long memberId;
    /**
     * Only the WithBLOBs statements carry this column, so an object loaded by any other statement
     * will not have it filled.
     */
    private String content;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
