/*
 * Holds the filters for listing the per-SKU lines of a price-adjustment task, and is the argument
 * type of McPcsSkuAdjustPriceService.listTaskDetail. Besides the task ID, it can narrow the lines
 * by SKU, by brand ID or brand name, by category IDs, by gross-margin outcome, by adjustment type
 * and by whether the previous round was rejected. Adjustment status can be given as one value, as
 * a list, or both. Every filter uses a wrapper or collection type, so a filter that was never set
 * reads null.
 */
package com.ixdeto.pegasus.merchandise.cond;

import com.ixdeto.common.BaseQueryCond;

import java.util.List;
import java.util.Set;

public class PcsSkuAdjustPriceTaskDetailCondDTO extends BaseQueryCond {

    private static final long serialVersionUID = -576946641471285902L;

    /**
     * 查询条件：任务ID
     */
    private Integer taskId;

    /**
     * 查询条件：sku编号
     */
    private String skuCode;

    /**
     * 查询条件：申请价格调整状况
     */
    private Byte adjustStatus;

    /**
     * sku毛利是否达标
     */
    private Boolean meetGrossMargin;

    /**
     * 分类Id列表
     */
    private Set<Integer> categoryIdList;

    /**
     * 商品品牌名称
     */
    private String brandName;

    /**
     * 商品品牌Id
     */
    private Integer brandId;

    /**
     * 申请价格调整状况
     */
    private Byte adjustType;

    /**
     * 上一轮是否被驳回
     */
    private Boolean lastTimeReject;

    /**
     * 申请状态列表
     */
    private List<Byte> adjustStatusList;

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    /**
     * This single-status filter is a separate field from adjustStatusList, and setting one leaves
     * the other unchanged.
     */
    public Byte getAdjustStatus() {
        return adjustStatus;
    }

    public void setAdjustStatus(Byte adjustStatus) {
        this.adjustStatus = adjustStatus;
    }

    /**
     * A Boolean wrapper rather than a boolean, so the filter has three states: true, false, or
     * null when it is not set.
     */
    public Boolean getMeetGrossMargin() {
        return meetGrossMargin;
    }

    public void setMeetGrossMargin(Boolean meetGrossMargin) {
        this.meetGrossMargin = meetGrossMargin;
    }

    /**
     * Although the name says list, the type is a Set, so a repeated category ID is kept only once.
     */
    public Set<Integer> getCategoryIdList() {
        return categoryIdList;
    }

    public void setCategoryIdList(Set<Integer> categoryIdList) {
        this.categoryIdList = categoryIdList;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Byte getAdjustType() {
        return adjustType;
    }

    public void setAdjustType(Byte adjustType) {
        this.adjustType = adjustType;
    }

    /**
     * Null means no filter on the previous round, which is distinct from false.
     */
    public Boolean getLastTimeReject() {
        return lastTimeReject;
    }

    public void setLastTimeReject(Boolean lastTimeReject) {
        this.lastTimeReject = lastTimeReject;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public List<Byte> getAdjustStatusList() {
        return adjustStatusList;
    }

    /**
     * Stores the caller's list reference as given, with no copy made.
     */
    public void setAdjustStatusList(List<Byte> adjustStatusList) {
        this.adjustStatusList = adjustStatusList;
    }
}
