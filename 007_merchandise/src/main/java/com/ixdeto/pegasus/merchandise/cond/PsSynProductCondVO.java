/*
 * Holds the options for one product sync run. Three flags choose whether categories, stock and the
 * campaign list are synced, and a category id names where campaigns belong. The constructor sets
 * all four at once, and the setters can change them afterwards.
 */
package com.ixdeto.pegasus.merchandise.cond;

public class PsSynProductCondVO {
    private boolean synCategory; // 同步类目
    private boolean synStock; // 同步库存
    private boolean synCampaign; // 同步活动列表
    /**
     * Boxed Long, so it can be null, while the three primitive flags can only be true or false.
     */
    private Long camaignCategoryId; // 活动所属的类目Id

    public PsSynProductCondVO(boolean synCategory, boolean synStock,
            boolean synCampaign, Long camaignCategoryId) {
        // Explicitly calls Object's no-arg constructor, and removing it would change nothing.
        super();
        this.synCategory = synCategory;
        this.synStock = synStock;
        this.synCampaign = synCampaign;
        this.camaignCategoryId = camaignCategoryId;
    }

    public boolean isSynCategory() {
        return synCategory;
    }

    public void setSynCategory(boolean synCategory) {
        this.synCategory = synCategory;
    }

    public boolean isSynStock() {
        return synStock;
    }

    public void setSynStock(boolean synStock) {
        this.synStock = synStock;
    }

    public boolean isSynCampaign() {
        return synCampaign;
    }

    public void setSynCampaign(boolean synCampaign) {
        this.synCampaign = synCampaign;
    }

    public Long getCamaignCategoryId() {
        return camaignCategoryId;
    }

    public void setCamaignCategoryId(Long camaignCategoryId) {
        this.camaignCategoryId = camaignCategoryId;
    }


}
