/*
 * Adds two string columns to the channel product entity; each setter trims its value and passes
 * null through unchanged.
 */
package com.ixdeto.pegasus.component.channel.product.model;

public class ChannelProductEntityWithBLOBs extends ChannelProductEntity {
    private String canSaleSku;

    private String canSeeSku;

    public String getCanSaleSku() {
        return canSaleSku;
    }

    /**
     * A value of only spaces is stored as an empty string, not null, because trimming happens on
     * the way in.
     */
    public void setCanSaleSku(String canSaleSku) {
        this.canSaleSku = canSaleSku == null ? null : canSaleSku.trim();
    }

    public String getCanSeeSku() {
        return canSeeSku;
    }

    public void setCanSeeSku(String canSeeSku) {
        this.canSeeSku = canSeeSku == null ? null : canSeeSku.trim();
    }
}
