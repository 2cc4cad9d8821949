/*
 * Holds a designer entry with an id, a name, an integer status and a creation time, exposed
 * through plain getters and setters with no validation.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpDesignerManage {
    /**
     * An Integer with no constants defined here, so any code or null can be stored.
     */
    private Integer status;
    private Date createTime;
    private Long id;
    private String designerName;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }
}
