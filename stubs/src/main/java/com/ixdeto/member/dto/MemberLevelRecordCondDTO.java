package com.ixdeto.member.dto;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the shop's member system: a query of level changes. */
public class MemberLevelRecordCondDTO implements Serializable {

    private Integer levelType;
    private Date startAt;
    private Date endAt;
    private Integer pageSize;
    private Integer currentPage;

    public Integer getLevelType() {
        return levelType;
    }

    public void setLevelType(Integer levelType) {
        this.levelType = levelType;
    }

    public Date getStartAt() {
        return startAt;
    }

    public void setStartAt(Date startAt) {
        this.startAt = startAt;
    }

    public Date getEndAt() {
        return endAt;
    }

    public void setEndAt(Date endAt) {
        this.endAt = endAt;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }
}
