/*
 * Carries a batch of replenishment entries with two flags, automatic versus manual replenishment
 * and chained versus plain shelving, both false unless a caller sets them.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

public class WhWmsBatchReplenishInfoVO {

    /**
     * Has no initializer, unlike the two flags, so it stays null until set.
     */
    private List<WhWmsReplenishInfoVO> replenishInfoList;

    private boolean autoReplenish = false;//是否自动补货: true-自动  false-手动

    private boolean sourceConnectStart = false;//是否串联上架: true-串联上架  false-非串联上架

    public List<WhWmsReplenishInfoVO> getReplenishInfoList() {
        return replenishInfoList;
    }

    public void setReplenishInfoList(List<WhWmsReplenishInfoVO> replenishInfoList) {
        this.replenishInfoList = replenishInfoList;
    }

    public boolean isAutoReplenish() {
        return autoReplenish;
    }

    public void setAutoReplenish(boolean autoReplenish) {
        this.autoReplenish = autoReplenish;
    }

    public boolean isSourceConnectStart() {
        return sourceConnectStart;
    }

    public void setSourceConnectStart(boolean sourceConnectStart) {
        this.sourceConnectStart = sourceConnectStart;
    }
}
