/*
 * Holds the filters for paging through price-adjustment tasks, and is the argument type of
 * McPcsSkuAdjustPriceService.pageListTask. It matches by SKU code and creator ID, by a
 * creation-time window, by a set of task status codes and by an audit flag. Each field is a plain
 * bean property that is stored exactly as it is passed in.
 */
package com.ixdeto.pegasus.merchandise.cond;

import com.ixdeto.common.BaseQueryCond;

import java.util.Date;
import java.util.List;

public class PcsSkuAdjustPriceTaskCondDTO extends BaseQueryCond {

    private static final long serialVersionUID = -576946641471285902L;

    /**
     * 查询条件：sku编号
     */
    private String skuCode;

    /**
     * 查询条件：用户ID
     */
    private Long creator;

    /**
     * 查询条件，创建时间段
     */

    private Date createDateRangeStart;
    /**
     * The window's two bounds are set independently, so either one can be left null.
     */
    private Date createDateRangeEnd;

    /**
     * 任务状态列表
     */
    private List<Byte> taskStatusList;


    /**
     * 是否审批
     */
    private boolean isAudit;

    /**
     * The flag is a primitive, so it reads false until setIsAudit is called and can never be null.
     */
    public boolean getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(boolean audit) {
        isAudit = audit;
    }

    public Date getCreateDateRangeEnd() {
        return createDateRangeEnd;
    }

    public void setCreateDateRangeEnd(Date createDateRangeEnd) {
        this.createDateRangeEnd = createDateRangeEnd;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Long getCreator() {
        return creator;
    }

    public void setCreator(Long creator) {
        this.creator = creator;
    }

    public Date getCreateDateRangeStart() {
        return createDateRangeStart;
    }

    public void setCreateDateRangeStart(Date createDateRangeStart) {
        this.createDateRangeStart = createDateRangeStart;
    }

    public List<Byte> getTaskStatusList() {
        return taskStatusList;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show
     * through this object.
     */
    public void setTaskStatusList(List<Byte> taskStatusList) {
        this.taskStatusList = taskStatusList;
    }
}
