/*
 * Pairs one front-end course-list status with the course sessions grouped under it, as a
 * serializable holder that is filled and read through plain getters and setters.
 */
package com.ixdeto.pegasus.merchandise.vo;

import com.ixdeto.pegasus.merchandise.enums.FrontCourseListStatusEnum;

import java.io.Serializable;
import java.util.List;

/**
 * 职课列表(根据职课各状态聚合)
 */
public class BeastCourseListVO implements Serializable {

    /**状态显示的枚举*/
    private FrontCourseListStatusEnum courseListStatus;
    /**每个状态下的具体的职课*/
    private List<BeastCourseSessionVO> beastCourseSessionList;

    public FrontCourseListStatusEnum getCourseListStatus() {
        return courseListStatus;
    }

    public void setCourseListStatus(FrontCourseListStatusEnum courseListStatus) {
        this.courseListStatus = courseListStatus;
    }

    public List<BeastCourseSessionVO> getBeastCourseSessionList() {
        return beastCourseSessionList;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through this object.
     */
    public void setBeastCourseSessionList(List<BeastCourseSessionVO> beastCourseSessionList) {
        this.beastCourseSessionList = beastCourseSessionList;
    }
}
