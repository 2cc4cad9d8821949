/*
 * A mutable holder of three flags: whether a campaign has included SKU bindings, excluded SKU
 * bindings and category bindings.
 */
package com.ixdeto.pegasus.component.campaign;

/**
 * Which kinds of bindings a campaign has.
 */
public class ProductSkuCategoryState {
    /**
     * These are boxed Booleans that start as null, which differs from false, so readers must
     * handle null before unboxing.
     */
    private Boolean hasIncludeProductSku;
    private Boolean hasExcludeProductSku;
    private Boolean hasCategory;

    public Boolean getHasIncludeProductSku() {
        return hasIncludeProductSku;
    }

    public void setHasIncludeProductSku(Boolean hasIncludeProductSku) {
        this.hasIncludeProductSku = hasIncludeProductSku;
    }

    public Boolean getHasExcludeProductSku() {
        return hasExcludeProductSku;
    }

    public void setHasExcludeProductSku(Boolean hasExcludeProductSku) {
        this.hasExcludeProductSku = hasExcludeProductSku;
    }

    public Boolean getHasCategory() {
        return hasCategory;
    }

    public void setHasCategory(Boolean hasCategory) {
        this.hasCategory = hasCategory;
    }

    @Override
    public String toString() {
        // Prints all three flags, with unset ones shown as the text null.
        return "ProductSkuCategoryState [" + "hasIncludeProductSku=" + hasIncludeProductSku + ", " + "hasExcludeProductSku=" + hasExcludeProductSku + ", " + "hasCategory=" + hasCategory + "]";
    }
}
