/*
 * Carries one purchase return: its id, its SKU lines, the time it finished and a status. The two
 * constants below name status values 1 (finished) and 2 (cancelled by the warehouse).
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;
import java.util.List;

public class WmsPurchaseReturn {

    /**
     * These constants are boxed like returnStatus, so compare them with equals rather than ==,
     * which tests whether two Integer objects are the same object.
     */
    public static final Integer PURCHASE_RETURN_STATUS_ALREADY_FINISH = 1;//已完成

    public static final Integer PURCHASE_RETURN_STATUS_WHCANCEL = 2;//仓库取消

    private Long id;

    private List<WmsPurchaseReturnSku> returnSkuList;

    private Date finishTime;

    private Integer returnStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<WmsPurchaseReturnSku> getReturnSkuList() {
        return returnSkuList;
    }

    public void setReturnSkuList(List<WmsPurchaseReturnSku> returnSkuList) {
        this.returnSkuList = returnSkuList;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    public Integer getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(Integer returnStatus) {
        this.returnStatus = returnStatus;
    }
}
