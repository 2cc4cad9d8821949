/*
 * Groups the item lines of a SKU status translation with a single target status, a memo, the
 * operator id and the physical warehouse. It also carries a result field that is filled after the
 * move.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

public class WhWmsSkuTranslateVO {
    private List<WhWmsSkuTranslateItemVO> items;
    /**
     * There is one target status for the whole request, while each item keeps its own skuStatus,
     * so items may start from different statuses.
     */
    private Integer targetSkuStatus;
    private String memo;
    private Long operatorId;
    /**
     * Request-level warehouse code; each item also has its own physicalWarehouseCode field, and
     * nothing here checks that they match.
     */
    private String physicalWarehouseCode;//实体仓库编号

    
    private String resultMoveStockCode;//移库产生的库存移动记录编码
    
    public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	public List<WhWmsSkuTranslateItemVO> getItems() {
        return items;
    }

    public void setItems(List<WhWmsSkuTranslateItemVO> items) {
        this.items = items;
    }

    public Integer getTargetSkuStatus() {
        return targetSkuStatus;
    }

    public void setTargetSkuStatus(Integer targetSkuStatus) {
        this.targetSkuStatus = targetSkuStatus;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

	public String getResultMoveStockCode() {
		return resultMoveStockCode;
	}

	public void setResultMoveStockCode(String resultMoveStockCode) {
		this.resultMoveStockCode = resultMoveStockCode;
	}
    
}
