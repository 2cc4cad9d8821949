/*
 * Mutable bean for one detail line of a stock take: SKU, quantity and a result type, together with
 * several id fields and a warehouse code. The skuCode and memo setters trim and pass null through.
 * The other setters store values as given, so takeStockWarehouseCode keeps any whitespace.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhTakeStockRcd {
    private Long id;

    private Long takeStockId;

    /**
     * Compared against TYPE_PROFIT and TYPE_LOSS below; boxed, so use equals.
     */
    private Integer resultType;

    private String skuCode;

    private Integer quantity;

    private String memo;

    private Long referenceDetailId;
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTakeStockId() {
        return takeStockId;
    }

    public void setTakeStockId(Long takeStockId) {
        this.takeStockId = takeStockId;
    }

    public Integer getResultType() {
        return resultType;
    }

    public void setResultType(Integer resultType) {
        this.resultType = resultType;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        // Trims, so " S1 " is stored as "S1"; null stays null.
        this.skuCode = skuCode == null ? null : skuCode.trim();
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        // Trims the memo the same way, so a memo of only spaces becomes "".
        this.memo = memo == null ? null : memo.trim();
    }

    public Long getReferenceDetailId() {
        return referenceDetailId;
    }

    public void setReferenceDetailId(Long referenceDetailId) {
        this.referenceDetailId = referenceDetailId;
    }
    
    /**
     * These result codes are static but not final, so any code can reassign them and change what
     * every comparison matches.
     */
    public static Integer TYPE_PROFIT = 1;//盘盈
    public static Integer TYPE_LOSS = 2;//盘亏
    //需要修改的调拨SKU的主键ID
    private Long needUpdateAllotSkuId;
    // WMS系统盘点计划产生的盘点结果ID，用于反馈给WMS
    private Integer wmsTakeStockRcdId;
	//仓库编码
    private String takeStockWarehouseCode;
   
    public Long getNeedUpdateAllotSkuId() {
		return needUpdateAllotSkuId;
	}


	public void setNeedUpdateAllotSkuId(Long needUpdateAllotSkuId) {
		this.needUpdateAllotSkuId = needUpdateAllotSkuId;
	}

	
	public Integer getWmsTakeStockRcdId() {
		return wmsTakeStockRcdId;
	}


	public void setWmsTakeStockRcdId(Integer wmsTakeStockRcdId) {
		this.wmsTakeStockRcdId = wmsTakeStockRcdId;
	}


	public String getTakeStockWarehouseCode() {
		return takeStockWarehouseCode;
	}



	public void setTakeStockWarehouseCode(String takeStockWarehouseCode) {
		this.takeStockWarehouseCode = takeStockWarehouseCode;
	}


	/**
	 * Boxed and null until set; the class defines no constants for its values.
	 */
	private Integer crossBorderFlag;


	public Integer getCrossBorderFlag() {
		return crossBorderFlag;
	}



	public void setCrossBorderFlag(Integer crossBorderFlag) {
		this.crossBorderFlag = crossBorderFlag;
	}


    
}
