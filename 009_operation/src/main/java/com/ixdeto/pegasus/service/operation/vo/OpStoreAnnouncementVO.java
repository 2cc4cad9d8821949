/*
 * Adds to OpStoreAnnouncement two list fields, accessWayList of Integer values and attachmentList
 * of CommFileRefVO. Both are null until set and are exposed through plain getters and setters.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.commdata.vo.CommFileRefVO;
import com.ixdeto.pegasus.service.operation.model.OpStoreAnnouncement;
import java.util.List;

public class OpStoreAnnouncementVO extends OpStoreAnnouncement {
    /**
     * The setters keep the given list reference, so later edits by the caller show through the
     * getters.
     */
    private List<Integer> accessWayList;
    private List<CommFileRefVO> attachmentList;

    public List<Integer> getAccessWayList() {
        return accessWayList;
    }

    public void setAccessWayList(List<Integer> accessWayList) {
        this.accessWayList = accessWayList;
    }

    public List<CommFileRefVO> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<CommFileRefVO> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
