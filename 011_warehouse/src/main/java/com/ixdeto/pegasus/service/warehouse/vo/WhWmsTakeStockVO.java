/*
 * Extends the take-stock model with its record lines, a reference code and id, an inventory type,
 * the shelves to count and related stock rows. It also defines three type constants: 1 common, 2
 * picking and 3 SKU translate.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsTakeStock;

import java.util.List;

public class WhWmsTakeStockVO extends WhWmsTakeStock {
    /**
     * These are Integer objects, so compare type values with equals rather than ==.
     */
    public static final Integer TYPE_COMMON=1;
    public static final Integer TYPE_PICKING=2;
    public static final Integer TYPE_SKU_TRANSLATE = 3;

    /**
     * This field is package-private, unlike the others, so classes in this package can reach the
     * list without the accessors.
     */
    List<WhWmsTakeStockRcdVO> whWmsTakeStockRcdVOList;
    private String referenceCode;
    /**
     * referenceCode and referenceID are independent fields; nothing here checks that they point to
     * the same source.
     */
    private Long referenceID;
    private Integer inventoryType;
    private List<String> takeStockShelves;
    private List<WhWmsSkuStockVO> skuStockList;

    public List<WhWmsTakeStockRcdVO> getWhWmsTakeStockRcdVOList() {
        return whWmsTakeStockRcdVOList;
    }

    public void setWhWmsTakeStockRcdVOList(List<WhWmsTakeStockRcdVO> whWmsTakeStockRcdVOList) {
        this.whWmsTakeStockRcdVOList = whWmsTakeStockRcdVOList;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public Long getReferenceID() {
        return referenceID;
    }

    public void setReferenceID(Long referenceID) {
        this.referenceID = referenceID;
    }

    public Integer getInventoryType() {
        return inventoryType;
    }

    public void setInventoryType(Integer inventoryType) {
        this.inventoryType = inventoryType;
    }

	public List<String> getTakeStockShelves() {
		return takeStockShelves;
	}

	public void setTakeStockShelves(List<String> takeStockShelves) {
		this.takeStockShelves = takeStockShelves;
	}

	public List<WhWmsSkuStockVO> getSkuStockList() {
		return skuStockList;
	}

	public void setSkuStockList(List<WhWmsSkuStockVO> skuStockList) {
		this.skuStockList = skuStockList;
	}
}
