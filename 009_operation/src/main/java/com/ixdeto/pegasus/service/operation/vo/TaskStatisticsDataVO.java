/*
 * Holds one row of a task statistics report: a channel's code and name, a package count and an
 * order amount. The count and amount use wrapper types, so null can mark a missing value
 * separately from zero. BigDecimal keeps the amount in exact decimal form.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.math.BigDecimal;

/**
 * 任务报表统计表
 *
 */
public class TaskStatisticsDataVO {
    /**
     * 渠道编码
     */
    private String desChannelCode;
    /**
     * 渠道名称
     */
    private String desChannelName;
    /**
     * 包裹数量
     */
    private Integer packageCount;
    /**
     * 订单金额
     */
    private BigDecimal totalPrice;

    public String getDesChannelCode() {
        return desChannelCode;
    }

    public void setDesChannelCode(String desChannelCode) {
        this.desChannelCode = desChannelCode;
    }

    public String getDesChannelName() {
        return desChannelName;
    }

    public void setDesChannelName(String desChannelName) {
        this.desChannelName = desChannelName;
    }

    public Integer getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(Integer packageCount) {
        this.packageCount = packageCount;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }
}
