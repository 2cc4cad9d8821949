package com.ixdeto.pegasus.service.operation.vo;

/**
 * Holds eight independent values as a mutable bean: three Integers named currpage, pagenum and
 * page, a SKU code, a bar code, a difference integer, a physical warehouse code and a brand. Each
 * is set on its own with no checks, and an unset value stays null.
 */
public class OpGjStockCondVO {
    /**
     * These three Integers have no link between them in this class; setting one leaves the others
     * null, and no default page value is applied.
     */
    private Integer currpage;
    private Integer pagenum;
    private Integer page;
    private String skuCode;
    private String barCode;
    /**
     * Because difference is a boxed Integer, an unset value reads as null rather than 0, and code
     * that unboxes it must check for null first.
     */
    private Integer difference;
    private String physicalWarehouseCode;
    private String brand;

    public Integer getCurrpage() {
        return currpage;
    }

    public void setCurrpage(Integer currpage) {
        this.currpage = currpage;
    }

    public Integer getPagenum() {
        return pagenum;
    }

    public void setPagenum(Integer pagenum) {
        this.pagenum = pagenum;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public Integer getDifference() {
        return difference;
    }

    public void setDifference(Integer difference) {
        this.difference = difference;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
