/*
 * Extends OpProduct, from another package, with three list properties for SKU codes, watermarks
 * and tags. Each list is stored and returned by reference, so later changes to a passed-in list
 * show through this object.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.merchandise.model.OpProduct;
import java.util.List;

public class OpProductVO extends OpProduct {
    private List<String> skuCodes;
    private List<OpWatermarkVO> watermarkLis;
    private List<OpTagVO> tags;

    public List<String> getSkuCodes() {
        return skuCodes;
    }

    public void setSkuCodes(List<String> skuCodes) {
        this.skuCodes = skuCodes;
    }

    public List<OpWatermarkVO> getWatermarkLis() {
        return watermarkLis;
    }

    public void setWatermarkLis(List<OpWatermarkVO> watermarkLis) {
        this.watermarkLis = watermarkLis;
    }

    public List<OpTagVO> getTags() {
        return tags;
    }

    public void setTags(List<OpTagVO> tags) {
        this.tags = tags;
    }
}
