/*
 * Plain bean pairing an spv id with its stock and two Integer flags, isPutOn and isSale; every
 * field is boxed and null until set.
 */
package com.ixdeto.pegasus.component.product.support;

public  class ProductSpvSku {
    private Long spvId;

    /**
     * Boxed Long, so callers must check for null before unboxing into arithmetic.
     */
    private Long stock;

    private Integer isPutOn;

    private Integer isSale;

    public Long getSpvId() {
        return spvId;
    }

    public void setSpvId(Long spvId) {
        this.spvId = spvId;
    }

    public Long getStock() {
        return stock;
    }

    public void setStock(Long stock) {
        this.stock = stock;
    }

    public Integer getIsPutOn() {
        return isPutOn;
    }

    public void setIsPutOn(Integer isPutOn) {
        this.isPutOn = isPutOn;
    }

    public Integer getIsSale() {
        return isSale;
    }

    public void setIsSale(Integer isSale) {
        this.isSale = isSale;
    }
}
