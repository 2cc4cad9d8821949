/*
 * Carries one customization entry for a package line item: a dimension id, its name and the chosen
 * value, each stored and returned unchanged.
 */
package com.ixdeto.pegasus.service.operation.channelvo;

public class OpSoPackageSkuCustomizeVO {
    private String customDimensionValue;
    /**
     * Boxed Long, so an entry can hold a name and value with no id; the class does not tie the
     * three fields together.
     */
    private Long customDimensionId;
    private String customDimensionName;

    public String getCustomDimensionValue() {
        return customDimensionValue;
    }

    public void setCustomDimensionValue(String customDimensionValue) {
        this.customDimensionValue = customDimensionValue;
    }

    public Long getCustomDimensionId() {
        return customDimensionId;
    }

    public void setCustomDimensionId(Long customDimensionId) {
        this.customDimensionId = customDimensionId;
    }

    public String getCustomDimensionName() {
        return customDimensionName;
    }

    public void setCustomDimensionName(String customDimensionName) {
        this.customDimensionName = customDimensionName;
    }
}
