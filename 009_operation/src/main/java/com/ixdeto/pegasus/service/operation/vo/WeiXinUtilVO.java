/*
 * Pairs an Integer status with a MemberLoginVO in obj. Neither is checked against the other, so
 * obj may be null whatever status holds.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.member.vo.MemberLoginVO;

public class WeiXinUtilVO {
    private Integer status;
    private MemberLoginVO obj;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public MemberLoginVO getObj() {
        return obj;
    }

    public void setObj(MemberLoginVO obj) {
        this.obj = obj;
    }
}
