/*
 * Holds one customization entry for a package SKU: a dimension id, name and value, the owning SKU
 * id, its own id and a creation time. No method checks or derives anything, so the name, value and
 * id of a dimension can disagree unless callers set them together.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpSoPackageSkuCustomize {
    /**
     * Matches the package_sku_id column filtered by OpSoPackageSkuCustomizeExample; nothing here
     * ties it to an OpSoPackageSku object.
     */
    private Long packageSkuId;
    private String customDimensionName;
    private String customDimensionValue;
    private Date createTime;
    private Long id;
    private Long customDimensionId;

    public Long getPackageSkuId() {
        return packageSkuId;
    }

    public void setPackageSkuId(Long packageSkuId) {
        this.packageSkuId = packageSkuId;
    }

    public String getCustomDimensionName() {
        return customDimensionName;
    }

    public void setCustomDimensionName(String customDimensionName) {
        this.customDimensionName = customDimensionName;
    }

    public String getCustomDimensionValue() {
        return customDimensionValue;
    }

    public void setCustomDimensionValue(String customDimensionValue) {
        this.customDimensionValue = customDimensionValue;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing the returned object changes this
     * entry's creation time.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCustomDimensionId() {
        // Held apart from customDimensionName, so renaming a dimension elsewhere leaves this pair
        // as stored.
        return customDimensionId;
    }

    public void setCustomDimensionId(Long customDimensionId) {
        this.customDimensionId = customDimensionId;
    }
}
